package com.ralderio.sdk;

/**
 * Package-private, so only code in com.ralderio.sdk can parse versions or request scripts.
 */
enum CvMRAIDVersion {

	/**
	 * Chosen for a null, empty or "none" version; getScript returns an empty string for it,
	 * because nothing is put at the bare marker and the final replace removes it.
	 */
	NONE, 
	/**
	 * Matched only by the exact text "1.0"; its script is the 1.0 layer alone, with its inner
	 * marker removed.
	 */
	v10, 
	/**
	 * Matched only by the exact text "2.0"; in getScript its case falls through into the 1.0 case,
	 * so the 2.0 layer is applied first and the 1.0 layer is then placed at its marker.
	 */
	v20, 
	/**
	 * Catch-all for any other non-empty text besides "none", for example "2.1", "1.00" or "NONE";
	 * its case falls through both older cases, so all three layers are applied.
	 */
	v20A;

	/**
	 * Outermost template, made of the marker alone; every other layer is built by replacing this
	 * marker, and getScript starts from it. String.replace matches literal text rather than a
	 * regular expression and replaces every occurrence, so the marker's slashes and asterisks need
	 * no escaping.
	 */
	private final static String SCRIPT_BASE = "" +
			"/*[SCRIPT]*/" +
			"";
	
	/**
	 * Holds the 1.0 API inside a self-invoking function, leaving one marker just before
	 * MRAIDApp.prototype is assigned so code placed there can still change MRAIDProto.
	 * AndroidBridge drains queued JSON messages on start-up and whenever
	 * window.__bridge.newMessage is called; an event field fires bridge listeners and an id runs
	 * the callback stored by callOS. 'ready' fires once the state has left 'loading' and
	 * DOMContentLoaded has happened, whichever comes last. setExpandProperties turns widths or
	 * heights of zero or less into -1 and clamps opacity to 0..1; a close button shows outside the
	 * loading and default states unless useCustomClose is set.
	 */
	private final static String SCRIPT_10 = SCRIPT_BASE.replace("/*[SCRIPT]*/", "" + 
			"(function () {\n" + 
			"    \n" + 
			"    var $u, AndroidBridge, MRAIDApp, expose, MRAIDProto, $r;\n" + 
			"    \n" + 
			"    $r = {\n" + 
			"        'closeButton' : 'data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAAadEVYdFNvZnR3YXJlAFBhaW50Lk5FVCB2My41LjEwMPRyoQAABYNJREFUWEetl3lQVVUcxymblmlqpkVMdGxBUEBUygXJNBtFBXwGKCkw7gtbsiegGSJmJjrYqDSl04wtgwVZaENuQD/6AxcmJEAURHYCLAnee6Bs/b533qHL5V54RG/mO/e9e887v8/5Lef8roWFmZ/e3l4L1liWOyuSdZj1mUn7+RrIeoP1tJlTmjeMJ3yK5WMydImvv7BIQzl8P5MFoNdZo8yzojKK//woy411ioWJJaM9PT3UdPce5ReUUm7edUlFNyqorc2ghALsIdb0YUPwn55lvc/CJJLRm+XVdPR4Oul83yObGT40wdGTxk9ZLumlaV7kMMeX1ofspdTvL9LdP1vkMD/xHBtYj5sFwgOtWcfEqqtq/qBd+z6nybNX0fMTl9Jz1ksG1ZhJ7jTHdTN98fVZav3XK1k8XxTriUEheIAV6wTijFVn5eaTy5KtNNoMw0qwFyZ70Mp1O6j0VqXwRjbPi+R9TBUCLmJ9COPd3d30Tdp5spu9esgVD+WRuW4BUr6Ycggh9dcCWMEP4SrKyMylia+tHLFxATffI4jKK2oFBHJiaj8IvmHJOg3jt25X04y3NvxvxgGB3PHfupsMxnYBcYBtPdwHwT82wvVdXd0UGHlANdnG2Lrnrg3aU+j2TmS+mtstbdwoIOLjogW64Ktqz63slklhNYXiIl+dJAD+8ggrHQ8Qq1ecvAesHsbD4pJLOKs7uSoMbj4R/SBGs/HYhJRSvaG9s+x2Tdsir1BVSISiTW8UEDECYBobR4bSjsRPVV2PlbW2Gh7wGOlTU9doXLwiTDIC49t3Hys1Gju6xHNAOLtuvqL0xDh7Hf18KU8AZPD4UfCAP4x3dnbRTI3YB0cfLP67Vd8HAEN19U1GXum16A+O3GjvuN9nHM8YQD93aYBqKKJ3HREASHhbAOwFQGlZFb08faD7RRKFxiaXtOkNnWKVuDY2/9Xx4EFnt/xe+Z1a/QJdyDWt8kQYTHmAM0UHgC9x40L2FbKyX6aZ/cjkd7cfKjFwnOUG5d8rquoMbEB15QJo0qxV8jwIAsAZAHz3YxZxsg1afoAIjk4qVrocEEhOLbfLvYH9pa6+WXghFgBIBkozAwAJh5gr3Q6Ahsa77Qs9t2m6XkCoAXxlTghEtqutXoQBiSmqQysHEAK9oa8UA+GBRADguNVKQmwyqHN5qcFobV2Tsb29fwWgRJX7hByGE1SehB4A8AMAypBrVzUHInZ+UoJNRplwiHlwVFKxMjGRD1rJGJOQIi9DGwA4srIBEf/RcVUAvy3x17nJuC8AUGrCgKgOeYkW/F7W4jR/bZ4yDOMdltOFnKsC4DTPJ21E2Iq/BUBhcbnqKYj4rw9JLAQENhllnQMC+wQ2q4KishaXxVsG7IKAWeS5jTiMAiBKfhitYQDuA3oofMdh1cMIEG/7x/ymtckAAp6atXDjZbUEHOego7SMbPlh5CgHeIYBpAOpsrpBaqmGajSG8xxwm0L3EVeQANjHth5S9gQefFNqQs9lXeYecOTdkIB09Q4l9JaYm/UDy3pAV8Q30YbvQSjQD6afySE755FBYOW8OVFxaYXc9d6ajSkbR2eUIiCyuSmd5x4kHbnDcTnGjuUGZE1gAt2pqpc3pWFY6FCd8QQedJQlvYzUNzRT/P4TNMXFjyxthwaBYd4f6OSpTHkLhtCGs8x+N8CLSRwLrZO0AsTwZGomMp3snX2lcn1xqpe0e+JF5dU311F4XDKdPfcrcTkqX0x8eQ71dlzLHab9wZWvqcIbAgbZzPs+FRaV042bldTUfI9QwuK56YpVH2T174DNej2SDeIJnmTpTJOdV8IojGbzbxzvO1kzWf/95VQNlCfEfjGPtYkVy0pioabxxrOa5cQaPMkUE/8Dnu3wt1Ifi7gAAAAASUVORK5CYII='\n" + 
			"    };\n" + 
			"    \n" + 
			"    $u = {\n" + 
			"        toArray : function (iterable) {\n" + 
			"            if (!iterable) {\n" + 
			"                return [];\n" + 
			"            }\n" + 
			"            if (iterable.toArray) {\n" + 
			"                return iterable.toArray();\n" + 
			"            }\n" + 
			"            var length = iterable.length || 0, results = new Array(length);\n" + 
			"            while (length--) {\n" + 
			"                results[length] = iterable[length];\n" + 
			"            }\n" + 
			"            return results;\n" + 
			"        },\n" + 
			"        type : function (obj) {\n" + 
			"            var t = (typeof(obj)+'').toLowerCase();\n" + 
			"            if (obj === null || t == 'undefined' || (t == 'number' && isNaN(obj))) {\n" + 
			"                t = 'null';\n" + 
			"            } else if (t == 'object' && 'splice' in obj && 'join' in obj) {\n" + 
			"                t = 'array';\n" + 
			"            } else if (t == 'object' && obj.nodeType === 1) {\n" + 
			"                t = 'element';\n" + 
			"            }\n" + 
			"            return t;\n" + 
			"        },\n" + 
			"        isType : function (obj, type) {\n" + 
			"            return ($u.type(obj) == type);\n" + 
			"        },\n" + 
			"        isUrl : function (str) {\n" + 
			"            return ($u.isType(str, 'string') && str.match(/https?:\\/\\/.+/));\n" + 
			"        },\n" + 
			"        _toNumber : function (f, value, defaultValue) {\n" + 
			"            var num, def = $u.isType(defaultValue, 'null') ? -1 : defaultValue;\n" + 
			"            try {\n" + 
			"                num = window[f](value, 10);\n" + 
			"                if (!$u.isType(num, 'number')) {\n" + 
			"                    num = def;\n" + 
			"                }\n" + 
			"            } catch (e) {\n" + 
			"                num = def;\n" + 
			"            }\n" + 
			"            return num;\n" + 
			"        },\n" + 
			"        toNumber : function (value, defaultValue) { return $u._toNumber('parseFloat', value, defaultValue); },\n" + 
			"        toInt : function (value, defaultValue) { return $u._toNumber('parseInt', value, defaultValue); },\n" + 
			"        bind : function (obj, method) {\n" + 
			"            var args = $u.toArray(arguments).slice(2);\n" + 
			"            return function () {\n" + 
			"                return method.apply(obj, args.concat($u.toArray(arguments)));\n" + 
			"            };\n" + 
			"        },\n" + 
			"        extend : function (obj) {\n" + 
			"            if (!$u.isType(obj, 'null')) {\n" + 
			"                obj = {};\n" + 
			"            }\n" + 
			"            $u.toArray(obj).forEach(function (extension) {\n" + 
			"                var k;\n" + 
			"                if ($u.isType(extension, 'object')) {\n" + 
			"                    for (k in extension) {\n" + 
			"                        obj[k] = extension[k];\n" + 
			"                    }\n" + 
			"                }\n" + 
			"            });\n" + 
			"            return obj;\n" + 
			"        }\n" + 
			"    };\n" + 
			"    \n" + 
			"    (AndroidBridge = function () {\n" + 
			"        this.init();\n" + 
			"    }).prototype = {\n" + 
			"        init : function () {\n" + 
			"            this.listeners = {};\n" + 
			"            this.callbacks = {};\n" + 
			"        },\n" + 
			"        initialize : function () {\n" + 
			"            var message = null,\n" + 
			"                that    = this;\n" + 
			"            window.__bridge = {\n" + 
			"                newMessage : function () {\n" + 
			"                    var msg;\n" + 
			"                    if (window.__osbridge && (msg = window.__osbridge.getMessage())) {\n" + 
			"                        that.newMessage(msg);\n" + 
			"                    }\n" + 
			"                }\n" + 
			"            };\n" + 
			"            if (window.__osbridge) {\n" + 
			"                while ((message = window.__osbridge.getMessage())) {\n" + 
			"                    this.newMessage(message);\n" + 
			"                }\n" + 
			"            }\n" + 
			"        },\n" + 
			"        nextId : (function () {\n" + 
			"            var counter = 0;\n" + 
			"            return function () {\n" + 
			"                return ++counter;\n" + 
			"            };\n" + 
			"        }()),\n" + 
			"        addListener : function (event, listener) {\n" + 
			"            if (!this.listeners[event]) {\n" + 
			"                this.listeners[event] = [];\n" + 
			"            }\n" + 
			"            this.listeners[event].push(listener);\n" + 
			"        },\n" + 
			"        removeListener : function (event, listener) {\n" + 
			"            if (this.listeners[event]) {\n" + 
			"                var tmp = [];\n" + 
			"                this.listeners[event].forEach(function (item, index) {\n" + 
			"                    if (item !== listener) {\n" + 
			"                        tmp.push(item);\n" + 
			"                    }\n" + 
			"                });\n" + 
			"                this.listeners[event] = tmp;\n" + 
			"            }\n" + 
			"        },\n" + 
			"        fireEvent : function (event) {\n" + 
			"            if (this.listeners[event]) {\n" + 
			"                var args = $u.toArray(arguments).slice(1);\n" + 
			"                this.listeners[event].forEach(function (listener) {\n" + 
			"                    try {\n" + 
			"                        listener.apply(window, args);\n" + 
			"                    } catch (e) {  }\n" + 
			"                });\n" + 
			"            }\n" + 
			"        },\n" + 
			"        newMessage : function (message) {\n" + 
			"            try {\n" + 
			"                message = message ? JSON.parse(message) : null;\n" + 
			"                if (message) {\n" + 
			"                    if (message.event) {\n" + 
			"                        this.fireEvent(message.event, message.data);\n" + 
			"                    }\n" + 
			"                    if (message.id && this.callbacks[message.id]) {\n" + 
			"                        this.callbacks[message.id](message.data);\n" + 
			"                    }\n" + 
			"                }\n" + 
			"            } catch (e) { }\n" + 
			"        },\n" + 
			"        log : function () {\n" + 
			"            window.__osbridge.log($u.toArray(arguments).join(' '));\n" + 
			"        },\n" + 
			"        startupProperties : function () {\n" + 
			"            return window.__osbridge.getProps();\n" + 
			"        },\n" + 
			"        callOS : function (action, data, callback) {\n" + 
			"            if (window.__osbridge) {\n" + 
			"                var id = this.nextId() + '';\n" + 
			"                if (typeof callback == 'function') {\n" + 
			"                    this.callbacks[id] = callback;\n" + 
			"                }\n" + 
			"                window.__osbridge.mraidCall(id, action, (data ? JSON.stringify(data) : \"\"));\n" + 
			"            }\n" + 
			"        }\n" + 
			"    };\n" + 
			"    \n" + 
			"    expose = ['expand', 'useCustomClose', 'close', 'open', 'getPlacementType',\n" + 
			"              'getViewable', 'getExpandProperties', 'setExpandProperties',\n" + 
			"              'getState', 'getVersion',\n" + 
			"              'addEventListener', 'removeEventListener','log'];\n" + 
			"    \n" + 
			"    MRAIDApp = function () {\n" + 
			"        this.init();\n" + 
			"    };\n" + 
			"    MRAIDProto = {\n" + 
			"        init : function () {\n" + 
			"            this.closeButton = null;\n" + 
			"            this.domLoaded = (document.readyState == \"complete\" || document.readyState == \"interactive\");\n" + 
			"            if (!this.domLoaded) {\n" + 
			"                this.onDomLoaded = $u.bind(this, function () {\n" + 
			"                    document.removeEventListener(\"DOMContentLoaded\", this.onDomLoaded, false);\n" + 
			"                    this.domLoaded = true;\n" + 
			"                    if (this.props.state != 'loading') {\n" + 
			"                        this.idle = true;\n" + 
			"                        this.fireEvent('ready');\n" + 
			"                    }\n" + 
			"                });\n" + 
			"                document.addEventListener(\"DOMContentLoaded\", this.onDomLoaded, false);\n" + 
			"            }\n" + 
			"            this.idle = false;\n" + 
			"            this.bridge = new AndroidBridge();\n" + 
			"            this.listeners = {};\n" + 
			"            this.props = {\n" + 
			"                'state' : 'loading',\n" + 
			"                'placementType' : 'inline',\n" + 
			"                'viewable' : true,\n" + 
			"                'version' : '1.0'\n" + 
			"            };\n" + 
			"            this.expandProperties = {\n" + 
			"                'width': -1,\n" + 
			"                'height': -1,\n" + 
			"                'useCustomClose': false,\n" + 
			"                'isModal': false,\n" + 
			"                'useBackground' : true,\n" + 
			"                'backgroundColor' : '#000000',\n" + 
			"                'backgroundOpacity' : 1.0,\n" + 
			"                'lockOrientation' : false\n" + 
			"            };\n" + 
			"            window.mraid = {};\n" + 
			"            var that = this;\n" + 
			"            expose.forEach(function (name) {\n" + 
			"                window.mraid[name] = $u.bind(that, that[name]);\n" + 
			"            });\n" + 
			"            this.bridge.addListener('state', $u.bind(this, this.handleState));\n" + 
			"            this.bridge.addListener('property', $u.bind(this, this.handleProperty));\n" + 
			"            this.bridge.initialize();\n" + 
			"        },\n" + 
			"        \n" + 
			"        log : function () {\n" + 
			"            this.bridge.log.apply(this.bridge, arguments);\n" + 
			"        },\n" + 
			"        \n" + 
			"        handleState : function (data) {\n" + 
			"            var ready = (this.props.state == 'loading' && data.value != 'loading');\n" + 
			"            this.props.state = data.value;\n" + 
			"            if (ready && this.domLoaded) {\n" + 
			"                this.idle = true;\n" + 
			"                this.fireEvent('ready');\n" + 
			"            } else {\n" + 
			"                this.idle = true;\n" + 
			"                this.fireEvent('stateChange', this.props.state);\n" + 
			"            }\n" + 
			"            this.checkCloseButtonVisibility();\n" + 
			"        },\n" + 
			"        \n" + 
			"        handleProperty : function (data) {\n" + 
			"            if (data.name == 'state') {\n" + 
			"                this.handleState(data);\n" + 
			"            } else {\n" + 
			"                this.props[data.name] = data.value;\n" + 
			"                if (data.name == 'viewable') {\n" + 
			"                    this.fireEvent('viewableChange', this.props.viewable);\n" + 
			"                }\n" + 
			"            }\n" + 
			"        },\n" + 
			"        \n" + 
			"        expand : function (url) {\n" + 
			"            if (this.idle && this.props.state == 'default') {\n" + 
			"                if ($u.isType(url, 'string')) {\n" + 
			"                    if (!$u.isUrl(url)) {\n" + 
			"                        this.fireEvent('error', 'Incorrect url: ' + url, 'expand');\n" + 
			"                        return;\n" + 
			"                    }\n" + 
			"                } else {\n" + 
			"                    url = null;\n" + 
			"                }\n" + 
			"                this.bridge.callOS('expand', {'properties':this.expandProperties,'url':url});\n" + 
			"            }\n" + 
			"        },\n" + 
			"        \n" + 
			"        useCustomClose : function (state) {\n" + 
			"            if (this.expandProperties.useCustomClose != state) {\n" + 
			"                this.expandProperties.useCustomClose = state;\n" + 
			"                this.checkCloseButtonVisibility();\n" + 
			"            }\n" + 
			"        },\n" + 
			"        \n" + 
			"        checkCloseButtonVisibility : function () {\n" + 
			"            if (this.props.state != 'loading' && this.props.state != 'default') {\n" + 
			"                if (!this.closeButton) {\n" + 
			"                    this.closeButton = new Image();\n" + 
			"                    this.closeButton.alt = '';\n" + 
			"                    this.closeButton.src = $r.closeButton;\n" + 
			"                    this.closeButton.style.minHeight = 'none';\n" + 
			"                    this.closeButton.style.maxHeight = 'none';\n" + 
			"                    this.closeButton.style.minWidth = 'none';\n" + 
			"                    this.closeButton.style.maxWidth = 'none';\n" + 
			"                    this.closeButton.style.width = '32px';\n" + 
			"                    this.closeButton.style.height = '32px';\n" + 
			"                    this.closeButton.style.border = 'none';\n" + 
			"                    this.closeButton.style.backgroundImage = 'none';\n" + 
			"                    this.closeButton.style.backgroundColor = 'transparent';\n" + 
			"                    this.closeButton.style.padding = '0';\n" + 
			"                    this.closeButton.style.margin = '0';\n" + 
			"                    this.closeButton.style.display = 'none';\n" + 
			"                    this.closeButton.style.zIndex = 9999999;\n" + 
			"                    this.closeButton.style.position = 'absolute';\n" + 
			"                    this.closeButton.style.top = '0px';\n" + 
			"                    this.closeButton.style.right = '0px';\n" + 
			"                    this.closeButton.addEventListener('click', $u.bind(this, this.close), false);\n" + 
			"                    document.body.appendChild(this.closeButton);\n" + 
			"                }\n" + 
			"                if (this.expandProperties.useCustomClose) {\n" + 
			"                    this.closeButton.style.display = 'none';\n" + 
			"                } else {\n" + 
			"                    this.closeButton.style.display = 'block';\n" + 
			"                }\n" + 
			"            }\n" + 
			"        },\n" + 
			"        \n" + 
			"        close : function () {\n" + 
			"            if (this.idle && this.props.state != 'loading' && this.props.state != 'hidden') {\n" + 
			"                this.idle = false;\n" + 
			"                if (this.closeButton) {\n" + 
			"                    this.closeButton.style.display = 'none';\n" + 
			"                }\n" + 
			"                this.bridge.callOS('close');\n" + 
			"            }\n" + 
			"        },\n" + 
			"        \n" + 
			"        open : function (url) {\n" + 
			"            if ($u.isUrl(url)) {\n" + 
			"                //this.bridge.callOS('open', {'url': url});\n" + 
			"                window.location.href = 'browser'+url;\n" + 
			"            } else {\n" + 
			"                this.fireEvent('error', 'Incorrect url: ' + url, 'open');\n" + 
			"            }\n" + 
			"        },\n" +
			"        \n" + 
			"        getPlacementType : function () {\n" + 
			"            return this.props.placementType;\n" + 
			"        },\n" + 
			"        \n" + 
			"        getViewable : function () {\n" + 
			"            return this.props.viewable;\n" + 
			"        },\n" + 
			"        getExpandProperties : function () {\n" + 
			"            var k, props = {};\n" + 
			"            for (k in this.expandProperties) {\n" + 
			"                props[k] = this.expandProperties[k];\n" + 
			"            }\n" + 
			"            return props;\n" + 
			"        },\n" + 
			"        setExpandProperties : function (properties) {\n" + 
			"            var k, v, d;\n" + 
			"            if (properties) {\n" + 
			"                for (k in this.expandProperties) {\n" + 
			"                    if ($u.isType(properties[k], 'null')) {\n" + 
			"                        continue;\n" + 
			"                    }\n" + 
			"                    switch (k) {\n" + 
			"                        case 'width' :\n" + 
			"                        case 'height' :\n" + 
			"                        case 'backgroundOpacity' :\n" + 
			"                            d = k == 'backgroundOpacity' ? 1.0 : -1;\n" + 
			"                            v = $u.toNumber(properties[k], d);\n" + 
			"                            if (k == 'backgroundOpacity' && v < 0) {\n" + 
			"                                v = 0.0;\n" + 
			"                            } else if (k == 'backgroundOpacity' && v > 1) {\n" + 
			"                                v = 1.0;\n" + 
			"                            } else if (k != 'backgroundOpacity' && v <= 0.0) {\n" + 
			"                                v = -1.0;\n" + 
			"                            }\n" + 
			"                            \n" +
			"                            this.expandProperties[k] = v;\n" + 
			"                            break;\n" + 
			"                        case 'backgroundColor' :\n" + 
			"                            v = properties[k];\n" + 
			"                            if (typeof(v) != 'string') {\n" + 
			"                                v = '#000000';\n" + 
			"                            }\n" + 
			"                            this.expandProperties[k] = v;\n" + 
			"                            break;\n" + 
			"                        case 'useCustomClose' :\n" + 
			"                        case 'lockOrientation' :\n" + 
			"                            this.expandProperties[k] = !!(properties[k]);\n" + 
			"                            this.checkCloseButtonVisibility();\n" + 
			"                            break;\n" + 
			"                    }\n" + 
			"                }\n" + 
			"            }\n" + 
			"        },\n" + 
			"        getState : function () {\n" + 
			"            return this.props.state;\n" + 
			"        },\n" + 
			"        addEventListener : function (name, callback) {\n" + 
			"            if (name == 'ready' && this.props.state != 'loading') {\n" + 
			"                try {\n" + 
			"                    callback();\n" + 
			"                } catch (e) {}\n" + 
			"                return;\n" + 
			"            }\n" + 
			"            if (!this.listeners[name]) {\n" + 
			"                this.listeners[name] = [];\n" + 
			"            }\n" + 
			"            this.listeners[name].push(callback);\n" + 
			"        },\n" + 
			"        removeEventListener : function (name, callback) {\n" + 
			"            if (this.listeners[name]) {\n" + 
			"                var tmp = [], found = false;\n" + 
			"                this.listeners[name].forEach(function (listener) {\n" + 
			"                    if (listener !== callback) {\n" + 
			"                        tmp.push(listener);\n" + 
			"                    } else {\n" + 
			"                        found = true;\n" + 
			"                    }\n" + 
			"                });\n" + 
			"                if (found) {\n" + 
			"                    this.listeners[name] = tmp;\n" + 
			"                }\n" + 
			"            }\n" + 
			"        },\n" + 
			"        getVersion : function () {\n" + 
			"            return this.props.version;\n" + 
			"        },\n" + 
			"        fireEvent : function (name) {\n" + 
			"            if (this.props.state != 'loading' && this.domLoaded && this.listeners[name]) {\n" + 
			"                var args = $u.toArray(arguments).slice(1);\n" + 
			"                this.listeners[name].forEach(function (listener) {\n" + 
			"                    listener.apply(null, args);\n" + 
			"                });\n" + 
			"            }\n" + 
			"        }\n" + 
			"        \n" + 
			"    };\n" + 
			"    \n" + 
			"    /*[SCRIPT]*/\n" + 
			"    \n" + 
			"    MRAIDApp.prototype = MRAIDProto;\n" + 
			"    (new MRAIDApp());\n" + 
			"    \n" + 
			"}());");
	
	/**
	 * As built, the 2.0 layer holds only the marker. Putting it in therefore leaves the text
	 * unchanged, and the next layer lands exactly where the marker was.
	 */
	private final static String SCRIPT_20 = SCRIPT_BASE.replace("/*[SCRIPT]*/", "" + 
			"/*[SCRIPT]*/" +
			"");
	
	/**
	 * Replaces the 2.0 layer's marker with another marker, so this layer also equals the bare
	 * marker and still leaves a place for the layers applied after it.
	 */
	private final static String SCRIPT_20A = SCRIPT_20.replace("/*[SCRIPT]*/", "/*[SCRIPT]*/");

	/**
	 * Parses the version exactly as written, with no trimming and no case folding, so " 1.0" or
	 * "1.00" gives v20A rather than v10.
	 */
	static CvMRAIDVersion fromString(String version) {
		CvMRAIDVersion result;
		// The null test must come first; otherwise length() or equals on a null version would
		// throw a NullPointerException.
		if ((version == null) || (version.length() == 0) || version.equals("none")) {
			result = NONE;
		} else 
			if (version.equals("1.0")) {
				result = v10;
			} else if (version.equals("2.0")) {
				result = v20;
			} else {
				// Any unmatched text is treated as the newest version rather than rejected, so
				// this method never throws and never returns null.
				result = v20A;
			}
		return result;
	}

	/**
	 * Builds the script for this version by putting layers, newest first, at the marker left by
	 * the previous step. Example for v20A: start from the marker, insert SCRIPT_20A (the marker),
	 * then SCRIPT_20 (the marker), then SCRIPT_10. That leaves its inner marker before the
	 * prototype assignment, and the final replace deletes it, giving the 1.0 script. With the
	 * layers as shown, v10, v20 and v20A return the same text.
	 */
	String getScript() {
		// Starting every version, NONE included, from SCRIPT_BASE keeps them all on the same
		// marker-based path, so the final replace works alike for each.
		String result = SCRIPT_BASE;
		switch (this) {
			// No break: v20A falls through into the v20 and v10 cases, so every older layer is
			// also applied in turn.
			case v20A:
				result = result.replace("/*[SCRIPT]*/", SCRIPT_20A);
			// Also reached by fall-through from v20A; the 2.0 layer goes where the newer layer
			// left its marker.
			case v20:
				result = result.replace("/*[SCRIPT]*/", SCRIPT_20);
			// Reached by v10 directly and by v20 and v20A through fall-through; applied last, so
			// the 1.0 layer's text fills the innermost marker and supplies the window.mraid API
			// itself.
			case v10:
				result = result.replace("/*[SCRIPT]*/", SCRIPT_10);
				// The only break, ending the fall-through chain once the 1.0 layer is in place.
				break;
			// NONE lands here and keeps the bare marker, which the final replace turns into an
			// empty string.
			default:
		}
		// Removes any marker left over, such as the one inside the 1.0 layer, so no placeholder
		// text appears in the returned script.
		return result.replace("/*[SCRIPT]*/", "");
	}

}
