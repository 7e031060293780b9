/*
 * Joins the volume's URL key, the book's abbreviation and the chapter number as path segments,
 * then adds the localized language string as the lang query value.
 */
package com.zendafen.readingchart.scripture;

import android.content.res.Resources;

import com.zendafen.readingchart.R;

public class ScriptureUrls {
    public static String buildUrl(Volume volume, Book book, int chapterNumber, Resources resources) {
        return "https://www.lds.org/scriptures/" + volume.getUrlKey() +
                "/" + book.getAbbreviation() +
                "/" + chapterNumber +
                "?lang=" + resources.getString(R.string.language);
    }
}
