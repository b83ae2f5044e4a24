-- The chat server the XMPP tests talk to (Openfire's part): Debian's prosody on 127.0.0.1.
-- Start: prosody --config <this file>, from a writable working folder (data, pid and log go there, as relative
-- paths). Users register themselves (in-band registration), so the config holds none.
data_path = "data"
pidfile = "prosody.pid"
log = { { levels = { min = "info" }, to = "file", filename = "prosody.log" } }
certificates = "."
run_as_root = true
plugin_paths = {}
modules_enabled = { "roster", "saslauth", "disco", "private", "vcard", "ping", "register", "posix" }
modules_disabled = { "s2s", "tls", "offline" }
allow_registration = true
min_seconds_between_registrations = 0
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }
s2s_ports = {}
http_ports = {}
https_ports = {}
component_ports = {}

VirtualHost "127.0.0.1"
