/*
 * Lists every New Testament chapter as an enum constant that carries its book, chapter number,
 * verse count and a mutable read flag. Enum constants are process-wide singletons, so a flag set
 * through setRead is seen by every caller holding the same constant, and read progress lives on
 * the constants themselves. Volume saves and restores these flags by position in values(), and
 * getChaptersOf and getAll walk that same declaration order, so the order of constants is part of
 * the saved format. getUrl hands the book and chapter to ScriptureUrls under the New Testament
 * volume.
 */
package com.zendafen.readingchart.scripture;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Reading so Volume can treat these chapters like the other volumes' chapter types; the
 * third constructor argument of each constant is the verse count that Volume.applyReadState adds
 * up when a chapter is marked read.
 */
public enum NewTestamentChapter implements Reading {
    /**
     * A saved read-state string maps its i-th flag to the i-th constant, so inserting a constant
     * before MAT_2 would shift every later saved flag by one chapter, and changing the total
     * number of constants makes Volume.applyReadState reject older strings entirely.
     */
    MAT_1(Book.MATTHEW, 1, 25), MAT_2(Book.MATTHEW, 2, 23), MAT_3(Book.MATTHEW, 3, 17),
    MAT_4(Book.MATTHEW, 4, 25), MAT_5(Book.MATTHEW, 5, 48), MAT_6(Book.MATTHEW, 6, 34),
    MAT_7(Book.MATTHEW, 7, 29), MAT_8(Book.MATTHEW, 8, 34), MAT_9(Book.MATTHEW, 9, 38),
    MAT_10(Book.MATTHEW, 10, 42), MAT_11(Book.MATTHEW, 11, 30), MAT_12(Book.MATTHEW, 12, 50),
    MAT_13(Book.MATTHEW, 13, 58), MAT_14(Book.MATTHEW, 14, 36), MAT_15(Book.MATTHEW, 15, 39),
    MAT_16(Book.MATTHEW, 16, 28), MAT_17(Book.MATTHEW, 17, 27), MAT_18(Book.MATTHEW, 18, 35),
    MAT_19(Book.MATTHEW, 19, 30), MAT_20(Book.MATTHEW, 20, 34), MAT_21(Book.MATTHEW, 21, 46),
    MAT_22(Book.MATTHEW, 22, 46), MAT_23(Book.MATTHEW, 23, 39), MAT_24(Book.MATTHEW, 24, 51),
    MAT_25(Book.MATTHEW, 25, 46), MAT_26(Book.MATTHEW, 26, 75), MAT_27(Book.MATTHEW, 27, 66),
    MAT_28(Book.MATTHEW, 28, 20),

    MARK_1(Book.MARK, 1, 45), MARK_2(Book.MARK, 2, 28), MARK_3(Book.MARK, 3, 35),
    MARK_4(Book.MARK, 4, 41), MARK_5(Book.MARK, 5, 43), MARK_6(Book.MARK, 6, 56),
    MARK_7(Book.MARK, 7, 37), MARK_8(Book.MARK, 8, 38), MARK_9(Book.MARK, 9, 50),
    MARK_10(Book.MARK, 10, 52), MARK_11(Book.MARK, 11, 33), MARK_12(Book.MARK, 12, 44),
    MARK_13(Book.MARK, 13, 37), MARK_14(Book.MARK, 14, 72), MARK_15(Book.MARK, 15, 47),
    MARK_16(Book.MARK, 16, 20),

    LUKE_1(Book.LUKE, 1, 80), LUKE_2(Book.LUKE, 2, 52), LUKE_3(Book.LUKE, 3, 38),
    LUKE_4(Book.LUKE, 4, 44), LUKE_5(Book.LUKE, 5, 39), LUKE_6(Book.LUKE, 6, 49),
    LUKE_7(Book.LUKE, 7, 50), LUKE_8(Book.LUKE, 8, 56), LUKE_9(Book.LUKE, 9, 62),
    LUKE_10(Book.LUKE, 10, 42), LUKE_11(Book.LUKE, 11, 54), LUKE_12(Book.LUKE, 12, 59),
    LUKE_13(Book.LUKE, 13, 35), LUKE_14(Book.LUKE, 14, 35), LUKE_15(Book.LUKE, 15, 32),
    LUKE_16(Book.LUKE, 16, 31), LUKE_17(Book.LUKE, 17, 37), LUKE_18(Book.LUKE, 18, 43),
    LUKE_19(Book.LUKE, 19, 48), LUKE_20(Book.LUKE, 20, 47), LUKE_21(Book.LUKE, 21, 38),
    LUKE_22(Book.LUKE, 22, 71), LUKE_23(Book.LUKE, 23, 56), LUKE_24(Book.LUKE, 24, 53),

    JOHN_1(Book.JOHN, 1, 51), JOHN_2(Book.JOHN, 2, 25), JOHN_3(Book.JOHN, 3, 36),
    JOHN_4(Book.JOHN, 4, 54), JOHN_5(Book.JOHN, 5, 47), JOHN_6(Book.JOHN, 6, 71),
    JOHN_7(Book.JOHN, 7, 53), JOHN_8(Book.JOHN, 8, 59), JOHN_9(Book.JOHN, 9, 41),
    JOHN_10(Book.JOHN, 10, 42), JOHN_11(Book.JOHN, 11, 57), JOHN_12(Book.JOHN, 12, 50),
    JOHN_13(Book.JOHN, 13, 38), JOHN_14(Book.JOHN, 14, 31), JOHN_15(Book.JOHN, 15, 27),
    JOHN_16(Book.JOHN, 16, 33), JOHN_17(Book.JOHN, 17, 26), JOHN_18(Book.JOHN, 18, 40),
    JOHN_19(Book.JOHN, 19, 42), JOHN_20(Book.JOHN, 20, 31), JOHN_21(Book.JOHN, 21, 25),

    ACTS_1(Book.ACTS, 1, 26), ACTS_2(Book.ACTS, 2, 47), ACTS_3(Book.ACTS, 3, 26),
    ACTS_4(Book.ACTS, 4, 37), ACTS_5(Book.ACTS, 5, 42), ACTS_6(Book.ACTS, 6, 15),
    ACTS_7(Book.ACTS, 7, 60), ACTS_8(Book.ACTS, 8, 40), ACTS_9(Book.ACTS, 9, 43),
    ACTS_10(Book.ACTS, 10, 48), ACTS_11(Book.ACTS, 11, 30), ACTS_12(Book.ACTS, 12, 25),
    ACTS_13(Book.ACTS, 13, 52), ACTS_14(Book.ACTS, 14, 28), ACTS_15(Book.ACTS, 15, 41),
    ACTS_16(Book.ACTS, 16, 40), ACTS_17(Book.ACTS, 17, 34), ACTS_18(Book.ACTS, 18, 28),
    ACTS_19(Book.ACTS, 19, 41), ACTS_20(Book.ACTS, 20, 38), ACTS_21(Book.ACTS, 21, 40),
    ACTS_22(Book.ACTS, 22, 30), ACTS_23(Book.ACTS, 23, 35), ACTS_24(Book.ACTS, 24, 27),
    ACTS_25(Book.ACTS, 25, 27), ACTS_26(Book.ACTS, 26, 32), ACTS_27(Book.ACTS, 27, 44),
    ACTS_28(Book.ACTS, 28, 31),

    ROM_1(Book.ROMANS, 1, 32), ROM_2(Book.ROMANS, 2, 29), ROM_3(Book.ROMANS, 3, 31),
    ROM_4(Book.ROMANS, 4, 25), ROM_5(Book.ROMANS, 5, 21), ROM_6(Book.ROMANS, 6, 23),
    ROM_7(Book.ROMANS, 7, 25), ROM_8(Book.ROMANS, 8, 39), ROM_9(Book.ROMANS, 9, 33),
    ROM_10(Book.ROMANS, 10, 21), ROM_11(Book.ROMANS, 11, 36), ROM_12(Book.ROMANS, 12, 21),
    ROM_13(Book.ROMANS, 13, 14), ROM_14(Book.ROMANS, 14, 23), ROM_15(Book.ROMANS, 15, 33),
    ROM_16(Book.ROMANS, 16, 27),

    COR1_1(Book.CORINTHIANS1, 1, 31), COR1_2(Book.CORINTHIANS1, 2, 16), COR1_3(Book.CORINTHIANS1, 3, 23),
    COR1_4(Book.CORINTHIANS1, 4, 21), COR1_5(Book.CORINTHIANS1, 5, 13), COR1_6(Book.CORINTHIANS1, 6, 20),
    COR1_7(Book.CORINTHIANS1, 7, 40), COR1_8(Book.CORINTHIANS1, 8, 13), COR1_9(Book.CORINTHIANS1, 9, 27),
    COR1_10(Book.CORINTHIANS1, 10, 33), COR1_11(Book.CORINTHIANS1, 11, 34), COR1_12(Book.CORINTHIANS1, 12, 31),
    COR1_13(Book.CORINTHIANS1, 13, 13), COR1_14(Book.CORINTHIANS1, 14, 40), COR1_15(Book.CORINTHIANS1, 15, 58),
    COR1_16(Book.CORINTHIANS1, 16, 24),

    COR2_1(Book.CORINTHIANS2, 1, 24), COR2_2(Book.CORINTHIANS2, 2, 17), COR2_3(Book.CORINTHIANS2, 3, 18),
    COR2_4(Book.CORINTHIANS2, 4, 18), COR2_5(Book.CORINTHIANS2, 5, 21), COR2_6(Book.CORINTHIANS2, 6, 18),
    COR2_7(Book.CORINTHIANS2, 7, 16), COR2_8(Book.CORINTHIANS2, 8, 24), COR2_9(Book.CORINTHIANS2, 9, 15),
    COR2_10(Book.CORINTHIANS2, 10, 18), COR2_11(Book.CORINTHIANS2, 11, 33), COR2_12(Book.CORINTHIANS2, 12, 21),
    COR2_13(Book.CORINTHIANS2, 13, 14),

    GAL_1(Book.GALATIANS, 1, 24), GAL_2(Book.GALATIANS, 2, 21), GAL_3(Book.GALATIANS, 3, 29),
    GAL_4(Book.GALATIANS, 4, 31), GAL_5(Book.GALATIANS, 5, 26), GAL_6(Book.GALATIANS, 6, 18),

    EPH_1(Book.EPHESIANS, 1, 23), EPH_2(Book.EPHESIANS, 2, 22), EPH_3(Book.EPHESIANS, 3, 21),
    EPH_4(Book.EPHESIANS, 4, 32), EPH_5(Book.EPHESIANS, 5, 33), EPH_6(Book.EPHESIANS, 6, 24),

    PHIL_1(Book.PHILIPPIANS, 1, 30), PHIL_2(Book.PHILIPPIANS, 2, 30), PHIL_3(Book.PHILIPPIANS, 3, 21),
    PHIL_4(Book.PHILIPPIANS, 4, 23),

    COL_1(Book.COLOSSIANS, 1, 29), COL_2(Book.COLOSSIANS, 2, 23), COL_3(Book.COLOSSIANS, 3, 25),
    COL_4(Book.COLOSSIANS, 4, 18),

    THES1_1(Book.THESSALONIANS1, 1, 10), THES1_2(Book.THESSALONIANS1, 2, 20), THES1_3(Book.THESSALONIANS1, 3, 13),
    THES1_4(Book.THESSALONIANS1, 4, 18), THES1_5(Book.THESSALONIANS1, 5, 28),

    THES2_1(Book.THESSALONIANS2, 1, 12), THES2_2(Book.THESSALONIANS2, 2, 17), THES2_3(Book.THESSALONIANS2, 3, 18),

    TIM1_1(Book.TIMOTHY1, 1, 20), TIM1_2(Book.TIMOTHY1, 2, 15), TIM1_3(Book.TIMOTHY1, 3, 16),
    TIM1_4(Book.TIMOTHY1, 4, 16), TIM1_5(Book.TIMOTHY1, 5, 25), TIM1_6(Book.TIMOTHY1, 6, 21),

    TIM2_1(Book.TIMOTHY2, 1, 18), TIM2_2(Book.TIMOTHY2, 2, 26), TIM2_3(Book.TIMOTHY2, 3, 17),
    TIM2_4(Book.TIMOTHY2, 4, 22),

    TITUS_1(Book.TITUS, 1, 16), TITUS_2(Book.TITUS, 2, 15), TITUS_3(Book.TITUS, 3, 15),
    /**
     * Philemon has a single chapter, so getChaptersOf(Book.PHILEMON) returns a one-element list.
     */
    PHILEMON_1(Book.PHILEMON, 1, 25),

    HEB_1(Book.HEBREWS, 1, 14), HEB_2(Book.HEBREWS, 2, 18), HEB_3(Book.HEBREWS, 3, 19),
    HEB_4(Book.HEBREWS, 4, 16), HEB_5(Book.HEBREWS, 5, 14), HEB_6(Book.HEBREWS, 6, 20),
    HEB_7(Book.HEBREWS, 7, 28), HEB_8(Book.HEBREWS, 8, 13), HEB_9(Book.HEBREWS, 9, 28),
    HEB_10(Book.HEBREWS, 10, 39), HEB_11(Book.HEBREWS, 11, 40), HEB_12(Book.HEBREWS, 12, 29),
    HEB_13(Book.HEBREWS, 13, 25),

    JAMES_1(Book.JAMES, 1, 27), JAMES_2(Book.JAMES, 2, 26), JAMES_3(Book.JAMES, 3, 18),
    JAMES_4(Book.JAMES, 4, 17), JAMES_5(Book.JAMES, 5, 20),

    PETER1_1(Book.PETER1, 1, 25), PETER1_2(Book.PETER1, 2, 25), PETER1_3(Book.PETER1, 3, 22),
    PETER1_4(Book.PETER1, 4, 19), PETER1_5(Book.PETER1, 5, 14),

    PETER2_1(Book.PETER2, 1, 21), PETER2_2(Book.PETER2, 2, 22), PETER2_3(Book.PETER2, 3, 18),
    JOHN1_1(Book.JOHN1, 1, 10), JOHN1_2(Book.JOHN1, 2, 29), JOHN1_3(Book.JOHN1, 3, 24),
    JOHN1_4(Book.JOHN1, 4, 21), JOHN1_5(Book.JOHN1, 5, 21),

    /**
     * JOHN2_1, JOHN3_1 and JUDE_1 are the only chapters of their books, each numbered 1.
     */
    JOHN2_1(Book.JOHN2, 1, 13),
    JOHN3_1(Book.JOHN3, 1, 14),
    JUDE_1(Book.JUDE, 1, 25),

    REV_1(Book.REVELATION, 1, 20), REV_2(Book.REVELATION, 2, 29), REV_3(Book.REVELATION, 3, 22),
    REV_4(Book.REVELATION, 4, 11), REV_5(Book.REVELATION, 5, 14), REV_6(Book.REVELATION, 6, 17),
    REV_7(Book.REVELATION, 7, 17), REV_8(Book.REVELATION, 8, 13), REV_9(Book.REVELATION, 9, 21),
    REV_10(Book.REVELATION, 10, 11), REV_11(Book.REVELATION, 11, 19), REV_12(Book.REVELATION, 12, 17),
    REV_13(Book.REVELATION, 13, 18), REV_14(Book.REVELATION, 14, 20), REV_15(Book.REVELATION, 15, 8),
    REV_16(Book.REVELATION, 16, 21), REV_17(Book.REVELATION, 17, 18), REV_18(Book.REVELATION, 18, 24),
    REV_19(Book.REVELATION, 19, 21), REV_20(Book.REVELATION, 20, 15), REV_21(Book.REVELATION, 21, 27),
    REV_22(Book.REVELATION, 22, 21);

    private final Book book;
    private final int chapter;
    private final int verseCount;
    /**
     * Not final and not set by the constructor, so every chapter starts unread (false) when the
     * enum loads and changes only through setRead; Volume.encodeReadState reads it to build the
     * saved string.
     */
    private boolean read;

    /**
     * Runs once per constant when the enum class initializes; enum constructors are implicitly
     * private, so no other chapters can be created.
     */
    NewTestamentChapter(Book book, int chapter, int verseCount) {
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

    /**
     * Returns the chapter's web address from ScriptureUrls. The resources
     * argument supplies the language query value.
     */
    @Override
    public String getUrl(Resources resources) {
        // For JOHN_3 the path segments are the New Testament key nt, the book's abbreviation and
        // 3, followed by the lang query.
        return ScriptureUrls.buildUrl(Volume.NEW_TESTAMENT, book, chapter, resources);
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public void setRead(boolean read) {
        // Writes the shared flag on the singleton constant, so the change is visible through
        // getAll, getChaptersOf and encodeReadState with no further calls.
        this.read = read;
    }

    /**
     * Scans all constants in declaration order and keeps those whose book is the same reference as
     * the argument. Each call returns a new ArrayList in chapter order, empty for a book no
     * constant uses, such as Book.MOSES. Adding to or removing from the list leaves the enum
     * unchanged, but setRead on its elements does change it.
     */
    public static List<Reading> getChaptersOf(Book book) {
        List<Reading> chapters = new ArrayList<>();
        for (NewTestamentChapter chapter : values()) {
            if (chapter.getBook() == book) {
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    /**
     * values() returns a freshly cloned array on each call, in declaration order, which Volume
     * relies on for the positional read-state format. The array's runtime type is
     * NewTestamentChapter[], so storing a different Reading into it throws ArrayStoreException.
     */
    public static Reading[] getAll() {
        return values();
    }
}
