// Page side of the app's JsBridge stand-in (stubs/.../com/github/lzyzsd/jsbridge/BridgeWebView):
// put into every page of a BridgeWebView when it has loaded. Messages are JSON objects posted to
// the native object JsBridgeNative; native answers through _handleMessageFromNative.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var nextId = 0;
    var defaultHandler = null;

    function post(message) {
        window.JsBridgeNative.post(JSON.stringify(message));
    }

    function callHandler(handlerName, data, responseCallback) {
        var message = { handlerName: handlerName, data: data };
        if (responseCallback) {
            var callbackId = 'js_cb_' + (++nextId);
            callbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        post(message);
    }

    function handleMessageFromNative(json) {
        var message = JSON.parse(json);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var respond = function (responseData) {
            if (message.callbackId) {
                post({ responseId: message.callbackId, responseData: responseData });
            }
        };
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) { defaultHandler = handler; },
        registerHandler: function (name, handler) { handlers[name] = handler; },
        callHandler: callHandler,
        send: function (data, responseCallback) { callHandler(null, data, responseCallback); },
        _handleMessageFromNative: handleMessageFromNative
    };

    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
