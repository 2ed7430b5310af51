/*
 * Renders an HTML string into a TextView, resolving img tags through URLImageParser so pictures
 * load after the text is shown. Both public setters parse the same way and return the spanned
 * text. The lightbox variant also lays a ClickableImageSpan over every image and turns on link
 * movement so taps reach it.
 */
package com.up91.common.android.helper;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.up91.common.android.html.ClickableImageSpan;
import com.up91.common.android.widget.URLImageParser;

public class HtmlTextHelper {
    @Deprecated
    public static void setHtmlText(TextView tv, String htmlStr, Context context) {
        // The context is ignored; this call behaves the same as the two-argument form.
        setHtmlText(tv, htmlStr);
    }

    private static Spanned parseImgTag(TextView tv, String htmlStr) {
        URLImageParser parser = new URLImageParser(tv);
        Spanned htmlSpan = Html.fromHtml(htmlStr, parser, null);
        return htmlSpan;
    }

    public static Spanned setHtmlText(TextView tv, String htmlStr) {
        Spanned htmlSpan = parseImgTag(tv, htmlStr);
        tv.setText(htmlSpan);
        return htmlSpan;
    }

    public static Spanned setHtmlTextAndImageLightBox(TextView tv, String htmlStr, FragmentActivity activity) {
        Spanned htmlSpan = parseImgTag(tv, htmlStr);
        // The cast relies on the result of fromHtml being Spannable, since the clickable spans are
        // added to it in place.
        setImageSpanClickable((Spannable) htmlSpan, activity);
        // Without LinkMovementMethod the view does not pass taps to clickable spans, so the
        // lightbox would never open.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(htmlSpan);
        return htmlSpan;
    }

    private static void setImageSpanClickable(Spannable htmlSpan, FragmentActivity activity) {
        ImageSpan[] imageSpans = htmlSpan.getSpans(0, htmlSpan.length(), ImageSpan.class);
        for (ImageSpan imageSpan : imageSpans) {
            int imageSpanStart = htmlSpan.getSpanStart(imageSpan);
            int imageSpanEnd = htmlSpan.getSpanEnd(imageSpan);
            ClickableImageSpan clickablespan = new ClickableImageSpan(imageSpan, activity);
            // The clickable span covers the same range as the image span, which stays in place to
            // draw the picture.
            htmlSpan.setSpan(clickablespan, imageSpanStart, imageSpanEnd, 33);
        }
    }
}
