/*
 * Lists the Pearl of Great Price chapters as enum constants with book, chapter number, verse count
 * and a read flag shared process-wide, and works the same way as the New Testament chapter enum.
 * Volume saves and restores the flags by position in values(), so constant order is part of the
 * saved format, and getUrl builds addresses under the Pearl of Great Price volume.
 */
package com.zendafen.readingchart.scripture;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public enum PearlOfGreatPriceChapter implements Reading {
    MOSES_1(Book.MOSES, 1, 42), MOSES_2(Book.MOSES, 2, 31), MOSES_3(Book.MOSES, 3, 25),
    MOSES_4(Book.MOSES, 4, 32), MOSES_5(Book.MOSES, 5, 59), MOSES_6(Book.MOSES, 6, 68),
    MOSES_7(Book.MOSES, 7, 69), MOSES_8(Book.MOSES, 8, 30),

    ABR_1(Book.ABRAHAM, 1, 31), ABR_2(Book.ABRAHAM, 2, 25), ABR_3(Book.ABRAHAM, 3, 28),
    ABR_4(Book.ABRAHAM, 4, 31), ABR_5(Book.ABRAHAM, 5, 21),

    /**
     * These three books have one chapter each, so getChaptersOf for any of them returns a single
     * chapter numbered 1.
     */
    JSM_1(Book.JS_MATTHEW, 1, 55), JSH_1(Book.JS_HISTORY, 1, 75), FAITH_1(Book.ARTICLES_OF_FAITH, 1, 13);

    private final Book book;
    private final int chapter;
    private final int verseCount;
    private boolean read;

    PearlOfGreatPriceChapter(Book book, int chapter, int verseCount) {
        this.book = book;
        this.chapter = chapter;
        this.verseCount = verseCount;
    }

    @Override
    public Book getBook() {
        return book;
    }

    @Override
    public int getNumber() {
        return chapter;
    }

    @Override
    public int getVerseCount() {
        return verseCount;
    }

    @Override
    public String getUrl(Resources resources) {
        return ScriptureUrls.buildUrl(Volume.PEARL_OF_GREAT_PRICE, book, chapter, resources);
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public void setRead(boolean read) {
        this.read = read;
    }

    public static List<Reading> getChaptersOf(Book book) {
        List<Reading> chapters = new ArrayList<>();
        for (PearlOfGreatPriceChapter chapter : values()) {
            if (chapter.getBook() == book) {
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    public static Reading[] getAll() {
        return values();
    }
}
