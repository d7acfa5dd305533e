/*
 * Builds a complete HTML page around an email body for display. The page has a UTF-8 head with a
 * device-width viewport and a style block, and the content is placed unchanged inside a
 * margin-free body.
 */
package com.rallato.clientapp.email.detail.html;

/**
 * Wraps an email body in an HTML page with mobile-friendly styles.
 */
public class HtmlTemplate {

    public static String wrapHtml(String content) {
        // Images are capped at 100% width so wide pictures fit the screen. Long words wrap inside
        // text blocks, and block and quote margins are zeroed so the mail sits flush to the edges.
        return "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<title>示例App</title>" +
                "<meta charset=\"UTF-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                "<style type=\"text/css\">" +
                "img{" +
                "max-width:100%;" +
                "height:\"auto\";" +
                "}" +
                "div,span,p,pre{" +
                "word-wrap:break-word;" +
                "}" +
                "div,p,pre{" +
                "margin:0;" +
                "padding:0;" +
                "}" +
                "blockquote{" +
                "margin:0;" +
                "padding:0;" +
                "margin-left:1px!important;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body style=\"margin: 0;padding: 0;\">" +
                content +
                "</body>" +
                "</html>";
    }
}
