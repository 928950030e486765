// Stand-in for RongCloud's RichContentMessage (io.rong.message): a card with a title, text and an image, plus an extra string.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
    private final String title;
    private final String content;
    private final String imgUrl;
    private String extra;

    private RichContentMessage(String title, String content, String imgUrl) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl) {
        return new RichContentMessage(title, content, imgUrl);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String getObjectName() {
        return "RC:ImgTextMsg";
    }

    @Override
    public String toString() {
        return "[" + title + "] " + content;
    }
}
