/*
 * Lists every chapter of the Book of Mormon volume as an enum constant that records its book, its
 * chapter number and its verse count, and serves each one through the Reading interface. Each
 * constant also holds a read flag that can be changed. Because every constant exists once per
 * process, that flag is shared by all callers, and nothing here saves it. forBook and getAll hand
 * out these shared constants in declaration order. getUrl delegates to ScriptureUrls, always
 * passing the Book of Mormon volume.
 */
package com.zendafen.readingchart.scripture;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Declaration order matters: values() returns constants in the order written, so forBook yields a
 * book's chapters in ascending chapter order and getAll runs book by book; inserting or reordering
 * constants changes what callers see.
 */
public enum ScriptureChapter implements Reading
{
    /**
     * Arguments are (book, chapter number, verse count), so NE1_1 is chapter 1 of Book.NEPHI1 with
     * 20 verses.
     */
    NE1_1(Book.NEPHI1,1,20),
    NE1_2(Book.NEPHI1,2,24),
    NE1_3(Book.NEPHI1,3,31),
    NE1_4(Book.NEPHI1,4,38),
    NE1_5(Book.NEPHI1,5,22),
    NE1_6(Book.NEPHI1,6,6),
    NE1_7(Book.NEPHI1,7,22),
    NE1_8(Book.NEPHI1,8,38),
    NE1_9(Book.NEPHI1,9,6),
    NE1_10(Book.NEPHI1,10,22),
    NE1_11(Book.NEPHI1,11,36),
    NE1_12(Book.NEPHI1,12,23),
    NE1_13(Book.NEPHI1,13,42),
    NE1_14(Book.NEPHI1,14,30),
    NE1_15(Book.NEPHI1,15,36),
    NE1_16(Book.NEPHI1,16,39),
    NE1_17(Book.NEPHI1,17,55),
    NE1_18(Book.NEPHI1,18,25),
    NE1_19(Book.NEPHI1,19,24),
    NE1_20(Book.NEPHI1,20,22),
    NE1_21(Book.NEPHI1,21,26),
    NE1_22(Book.NEPHI1,22,31),
    NE2_1(Book.NEPHI2,1,32),
    NE2_2(Book.NEPHI2,2,30),
    NE2_3(Book.NEPHI2,3,25),
    NE2_4(Book.NEPHI2,4,35),
    NE2_5(Book.NEPHI2,5,34),
    NE2_6(Book.NEPHI2,6,18),
    NE2_7(Book.NEPHI2,7,11),
    NE2_8(Book.NEPHI2,8,25),
    NE2_9(Book.NEPHI2,9,54),
    NE2_10(Book.NEPHI2,10,25),
    NE2_11(Book.NEPHI2,11,8),
    NE2_12(Book.NEPHI2,12,22),
    NE2_13(Book.NEPHI2,13,26),
    NE2_14(Book.NEPHI2,14,6),
    NE2_15(Book.NEPHI2,15,30),
    NE2_16(Book.NEPHI2,16,13),
    NE2_17(Book.NEPHI2,17,25),
    NE2_18(Book.NEPHI2,18,22),
    NE2_19(Book.NEPHI2,19,21),
    NE2_20(Book.NEPHI2,20,34),
    NE2_21(Book.NEPHI2,21,16),
    NE2_22(Book.NEPHI2,22,6),
    NE2_23(Book.NEPHI2,23,22),
    NE2_24(Book.NEPHI2,24,32),
    NE2_25(Book.NEPHI2,25,30),
    NE2_26(Book.NEPHI2,26,33),
    NE2_27(Book.NEPHI2,27,35),
    NE2_28(Book.NEPHI2,28,32),
    NE2_29(Book.NEPHI2,29,14),
    NE2_30(Book.NEPHI2,30,18),
    NE2_31(Book.NEPHI2,31,21),
    NE2_32(Book.NEPHI2,32,9),
    NE2_33(Book.NEPHI2,33,15),
    JAC_1(Book.JACOB,1,19),
    JAC_2(Book.JACOB,2,35),
    JAC_3(Book.JACOB,3,14),
    JAC_4(Book.JACOB,4,18),
    JAC_5(Book.JACOB,5,77),
    JAC_6(Book.JACOB,6,13),
    JAC_7(Book.JACOB,7,27),
    /**
     * A book with a single chapter has exactly one constant, so forBook(Book.ENOS) returns a
     * one-element list.
     */
    ENO_1(Book.ENOS,1,27),
    JAR_1(Book.JAROM,1,15),
    OMN_1(Book.OMNI,1,30),
    WOR_1(Book.WORDS,1,18),
    MOS_1(Book.MOSIAH,1,18),
    MOS_2(Book.MOSIAH,2,41),
    MOS_3(Book.MOSIAH,3,27),
    MOS_4(Book.MOSIAH,4,30),
    MOS_5(Book.MOSIAH,5,15),
    MOS_6(Book.MOSIAH,6,7),
    MOS_7(Book.MOSIAH,7,33),
    MOS_8(Book.MOSIAH,8,21),
    MOS_9(Book.MOSIAH,9,19),
    MOS_10(Book.MOSIAH,10,22),
    MOS_11(Book.MOSIAH,11,29),
    MOS_12(Book.MOSIAH,12,37),
    MOS_13(Book.MOSIAH,13,35),
    MOS_14(Book.MOSIAH,14,12),
    MOS_15(Book.MOSIAH,15,31),
    MOS_16(Book.MOSIAH,16,15),
    MOS_17(Book.MOSIAH,17,20),
    MOS_18(Book.MOSIAH,18,35),
    MOS_19(Book.MOSIAH,19,29),
    MOS_20(Book.MOSIAH,20,26),
    MOS_21(Book.MOSIAH,21,36),
    MOS_22(Book.MOSIAH,22,16),
    MOS_23(Book.MOSIAH,23,39),
    MOS_24(Book.MOSIAH,24,25),
    MOS_25(Book.MOSIAH,25,24),
    MOS_26(Book.MOSIAH,26,39),
    MOS_27(Book.MOSIAH,27,37),
    MOS_28(Book.MOSIAH,28,20),
    MOS_29(Book.MOSIAH,29,47),
    ALM_1(Book.ALMA,1,33),
    ALM_2(Book.ALMA,2,38),
    ALM_3(Book.ALMA,3,27),
    ALM_4(Book.ALMA,4,20),
    ALM_5(Book.ALMA,5,62),
    ALM_6(Book.ALMA,6,8),
    ALM_7(Book.ALMA,7,27),
    ALM_8(Book.ALMA,8,32),
    ALM_9(Book.ALMA,9,34),
    ALM_10(Book.ALMA,10,32),
    ALM_11(Book.ALMA,11,46),
    ALM_12(Book.ALMA,12,37),
    ALM_13(Book.ALMA,13,31),
    ALM_14(Book.ALMA,14,29),
    ALM_15(Book.ALMA,15,19),
    ALM_16(Book.ALMA,16,21),
    ALM_17(Book.ALMA,17,39),
    ALM_18(Book.ALMA,18,43),
    ALM_19(Book.ALMA,19,36),
    ALM_20(Book.ALMA,20,30),
    ALM_21(Book.ALMA,21,23),
    ALM_22(Book.ALMA,22,35),
    ALM_23(Book.ALMA,23,18),
    ALM_24(Book.ALMA,24,30),
    ALM_25(Book.ALMA,25,17),
    ALM_26(Book.ALMA,26,37),
    ALM_27(Book.ALMA,27,30),
    ALM_28(Book.ALMA,28,14),
    ALM_29(Book.ALMA,29,17),
    ALM_30(Book.ALMA,30,60),
    ALM_31(Book.ALMA,31,38),
    ALM_32(Book.ALMA,32,43),
    ALM_33(Book.ALMA,33,23),
    ALM_34(Book.ALMA,34,41),
    ALM_35(Book.ALMA,35,16),
    ALM_36(Book.ALMA,36,30),
    ALM_37(Book.ALMA,37,47),
    ALM_38(Book.ALMA,38,15),
    ALM_39(Book.ALMA,39,19),
    ALM_40(Book.ALMA,40,26),
    ALM_41(Book.ALMA,41,15),
    ALM_42(Book.ALMA,42,31),
    ALM_43(Book.ALMA,43,54),
    ALM_44(Book.ALMA,44,24),
    ALM_45(Book.ALMA,45,24),
    ALM_46(Book.ALMA,46,41),
    ALM_47(Book.ALMA,47,36),
    ALM_48(Book.ALMA,48,25),
    ALM_49(Book.ALMA,49,30),
    ALM_50(Book.ALMA,50,40),
    ALM_51(Book.ALMA,51,37),
    ALM_52(Book.ALMA,52,40),
    ALM_53(Book.ALMA,53,23),
    ALM_54(Book.ALMA,54,24),
    ALM_55(Book.ALMA,55,35),
    ALM_56(Book.ALMA,56,57),
    ALM_57(Book.ALMA,57,36),
    ALM_58(Book.ALMA,58,41),
    ALM_59(Book.ALMA,59,13),
    ALM_60(Book.ALMA,60,36),
    ALM_61(Book.ALMA,61,21),
    ALM_62(Book.ALMA,62,52),
    ALM_63(Book.ALMA,63,17),
    HEL_1(Book.HELAMAN,1,34),
    HEL_2(Book.HELAMAN,2,14),
    HEL_3(Book.HELAMAN,3,37),
    HEL_4(Book.HELAMAN,4,26),
    HEL_5(Book.HELAMAN,5,52),
    HEL_6(Book.HELAMAN,6,41),
    HEL_7(Book.HELAMAN,7,29),
    HEL_8(Book.HELAMAN,8,28),
    HEL_9(Book.HELAMAN,9,41),
    HEL_10(Book.HELAMAN,10,19),
    HEL_11(Book.HELAMAN,11,38),
    HEL_12(Book.HELAMAN,12,26),
    HEL_13(Book.HELAMAN,13,39),
    HEL_14(Book.HELAMAN,14,31),
    HEL_15(Book.HELAMAN,15,17),
    HEL_16(Book.HELAMAN,16,25),
    NE3_1(Book.NEPHI3,1,30),
    NE3_2(Book.NEPHI3,2,19),
    NE3_3(Book.NEPHI3,3,26),
    NE3_4(Book.NEPHI3,4,33),
    NE3_5(Book.NEPHI3,5,26),
    NE3_6(Book.NEPHI3,6,30),
    NE3_7(Book.NEPHI3,7,26),
    NE3_8(Book.NEPHI3,8,25),
    NE3_9(Book.NEPHI3,9,22),
    NE3_10(Book.NEPHI3,10,19),
    NE3_11(Book.NEPHI3,11,41),
    NE3_12(Book.NEPHI3,12,48),
    NE3_13(Book.NEPHI3,13,34),
    NE3_14(Book.NEPHI3,14,27),
    NE3_15(Book.NEPHI3,15,24),
    NE3_16(Book.NEPHI3,16,20),
    NE3_17(Book.NEPHI3,17,25),
    NE3_18(Book.NEPHI3,18,39),
    NE3_19(Book.NEPHI3,19,36),
    NE3_20(Book.NEPHI3,20,46),
    NE3_21(Book.NEPHI3,21,29),
    NE3_22(Book.NEPHI3,22,17),
    NE3_23(Book.NEPHI3,23,14),
    NE3_24(Book.NEPHI3,24,18),
    NE3_25(Book.NEPHI3,25,6),
    NE3_26(Book.NEPHI3,26,21),
    NE3_27(Book.NEPHI3,27,33),
    NE3_28(Book.NEPHI3,28,40),
    NE3_29(Book.NEPHI3,29,9),
    NE3_30(Book.NEPHI3,30,2),
    NE4_1(Book.NEPHI4,1,49),
    MOR_1(Book.MORMON,1,19),
    MOR_2(Book.MORMON,2,29),
    MOR_3(Book.MORMON,3,22),
    MOR_4(Book.MORMON,4,23),
    MOR_5(Book.MORMON,5,24),
    MOR_6(Book.MORMON,6,22),
    MOR_7(Book.MORMON,7,10),
    MOR_8(Book.MORMON,8,41),
    MOR_9(Book.MORMON,9,37),
    ETH_1(Book.ETHER,1,43),
    ETH_2(Book.ETHER,2,25),
    ETH_3(Book.ETHER,3,28),
    ETH_4(Book.ETHER,4,19),
    ETH_5(Book.ETHER,5,6),
    ETH_6(Book.ETHER,6,30),
    ETH_7(Book.ETHER,7,27),
    ETH_8(Book.ETHER,8,26),
    ETH_9(Book.ETHER,9,35),
    ETH_10(Book.ETHER,10,34),
    ETH_11(Book.ETHER,11,23),
    ETH_12(Book.ETHER,12,41),
    ETH_13(Book.ETHER,13,31),
    ETH_14(Book.ETHER,14,31),
    ETH_15(Book.ETHER,15,34),
    MNI_1(Book.MORONI,1,4),
    MNI_2(Book.MORONI,2,3),
    MNI_3(Book.MORONI,3,4),
    MNI_4(Book.MORONI,4,3),
    MNI_5(Book.MORONI,5,2),
    MNI_6(Book.MORONI,6,9),
    MNI_7(Book.MORONI,7,48),
    MNI_8(Book.MORONI,8,30),
    MNI_9(Book.MORONI,9,26),
    MNI_10(Book.MORONI,10,34);

    /**
     * Not final and not initialised, so it starts false each time the class loads. It is plain
     * mutable state on a shared singleton with no synchronisation.
     */
    private boolean checked;
    private final Book book;
    private final int chapter;
    private final int verseCount;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialisation; the three identifying values are final afterwards.
     */
    ScriptureChapter(Book book, int chapter, int verseCount)
    {
        this.book = book;
        this.chapter = chapter;
        this.verseCount = verseCount;
    }

    @Override
    public Book getBook()
    {
        return book;
    }

    @Override
    public int getNumber()
    {
        return chapter;
    }

    @Override
    public int getVerseCount()
    {
        return verseCount;
    }

    @Override
    public String getUrl(Resources resources)
    {
        return ScriptureUrls.buildUrl(Volume.BOOK_OF_MORMON, book, chapter, resources);
    }

    @Override
    public boolean isRead()
    {
        return checked;
    }

    @Override
    public void setRead(boolean checked)
    {
        this.checked = checked;
    }

    public static List<Reading> forBook(Book book)
    {
        // A new list is built on each call, so callers may add or remove entries without affecting
        // the enum, though the elements themselves are the shared constants.
        List<Reading> list = new ArrayList<Reading>();
        for(Reading r: ScriptureChapter.values())
        {
            if(r.getBook() == book)
            {
                list.add(r);
            }
        }
        return list;
    }

    public static Reading[] getAll()
    {
        return ScriptureChapter.values();
    }
}
