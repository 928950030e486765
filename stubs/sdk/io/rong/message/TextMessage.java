// Stand-in for RongCloud's TextMessage (io.rong.message): a plain text message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    @Override
    public String getObjectName() {
        return "RC:TxtMsg";
    }

    @Override
    public String toString() {
        return content;
    }
}
