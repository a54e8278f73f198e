/*
 * Sends JavaScript console messages from web pages to CvLog, with level, source and line prefixed.
 */
package com.ralderio.sdk;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class CvChromeClient extends WebChromeClient {
    public CvChromeClient() {
        super();

    }

    public boolean onConsoleMessage(ConsoleMessage msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("JS CONSOLE MESSAGE [");
        sb.append(msg.messageLevel().toString());
        sb.append(" ");
        sb.append(msg.sourceId());
        sb.append(":");
        sb.append(msg.lineNumber());
        sb.append("]: ");
        sb.append(msg.message());

        // DEBUG logs as verbose, LOG and TIP as info, ERROR as error, and any other level as a
        // warning.
        if (msg.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) {
            CvLog.v(sb.toString());
        } else if (msg.messageLevel() == ConsoleMessage.MessageLevel.LOG || msg.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
            CvLog.i(sb.toString());
        } else if (msg.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            CvLog.e(sb.toString());
        } else {
            CvLog.w(sb.toString());
        }

        // True marks the message as handled.
        return true;
    }

}
