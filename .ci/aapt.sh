#!/bin/bash
# Build step (generate-sources): unpacks the served .aar libraries that maven copied into
# $1/aars (classes into $1/classes, res/ kept for aapt), then lets aapt make R for every R
# package the code imports and the resource package Robolectric reads ($1/resources.ap_).
set -e
B="$1"; FRAMEWORK="$2"
cd "$(dirname "$0")/.."
mkdir -p "$B/classes" "$B/generated-sources/r"
RES_ARGS=(-S src/main/res)
for aar in "$B"/aars/*.aar; do
  d="${aar%.aar}"
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && unzip -q -o "$aar")
  mark="$B/classes/.aar-$(basename "$d")"
  # androidx.test's monitor goes to surefire's classpath only
  case "$d" in *androidx.test.monitor*) ;; *)
    if [ -f "$d/classes.jar" ] && [ ! -f "$mark" ]; then
      (cd "$B/classes" && unzip -q -o "$d/classes.jar" -x 'META-INF/*') && touch "$mark"
    fi;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
PKGS="com.cytalin.commonunification:com.cytalin.compasscenter:com.cytalin.expressionlibrary:com.cytalin.instantmessage.library"
PKGS="$PKGS:com.cytalin.modulebridgelibrary:com.cytalin.partyplatformmodule:com.cytalin.unification.usermanagement"
PKGS="$PKGS:com.cytalin.unificationappmodule:com.cytalin.unificationattendancemodule:com.cytalin.unificationimmodule"
PKGS="$PKGS:com.cytalin.unificationxietongmodule:com.anthonycr.grant"
PKGS="$PKGS:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.mediacompat:com.liulishuo.filedownloader"
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" -A src/main/assets -I "$FRAMEWORK" --extra-packages "$PKGS" -F "$B/resources.ap_"
