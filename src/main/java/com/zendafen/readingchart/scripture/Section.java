/*
 * Enumerates the numbered units of the two Volume.DOCTRINE_AND_COVENANTS books as Reading values:
 * 138 constants under Book.SECTION and 2 under Book.DECLARATION, each with its number and verse
 * count. Each constant also carries a read flag. Because enum constants are single shared
 * instances, calling setRead on one changes what every holder of that constant sees. listByBook
 * filters the constants for one book, getAll exposes all 140, and getUrl hands the work to
 * ScriptureUrls.
 */
package com.zendafen.readingchart.scripture;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides specific information for each D&C section.
 */
public enum Section implements Reading {
  /**
   * Constants are declared in ascending number, and each number argument matches the name's
   * suffix. listByBook and getAll return them in declaration order, so reordering these lines
   * reorders every list built from them.
   */
  SEC_1(Book.SECTION, 1, 39), SEC_2(Book.SECTION, 2, 3), SEC_3(Book.SECTION, 3, 20),
  SEC_4(Book.SECTION, 4, 7), SEC_5(Book.SECTION, 5, 35), SEC_6(Book.SECTION, 6, 37),
  SEC_7(Book.SECTION, 7, 8), SEC_8(Book.SECTION, 8, 12), SEC_9(Book.SECTION, 9, 14),
  SEC_10(Book.SECTION, 10, 70), SEC_11(Book.SECTION, 11, 30), SEC_12(Book.SECTION, 12, 9),
  SEC_13(Book.SECTION, 13, 1), SEC_14(Book.SECTION, 14, 11), SEC_15(Book.SECTION, 15, 6),
  SEC_16(Book.SECTION, 16, 6), SEC_17(Book.SECTION, 17, 9), SEC_18(Book.SECTION, 18, 47),
  SEC_19(Book.SECTION, 19, 41), SEC_20(Book.SECTION, 20, 84), SEC_21(Book.SECTION, 21, 12),
  SEC_22(Book.SECTION, 22, 4), SEC_23(Book.SECTION, 23, 7), SEC_24(Book.SECTION, 24, 19),
  SEC_25(Book.SECTION, 25, 16), SEC_26(Book.SECTION, 26, 2), SEC_27(Book.SECTION, 27, 18),
  SEC_28(Book.SECTION, 28, 16), SEC_29(Book.SECTION, 29, 50), SEC_30(Book.SECTION, 30, 11),
  SEC_31(Book.SECTION, 31, 13), SEC_32(Book.SECTION, 32, 5), SEC_33(Book.SECTION, 33, 18),
  SEC_34(Book.SECTION, 34, 12), SEC_35(Book.SECTION, 35, 27), SEC_36(Book.SECTION, 36, 8),
  SEC_37(Book.SECTION, 37, 4), SEC_38(Book.SECTION, 38, 42), SEC_39(Book.SECTION, 39, 24),
  SEC_40(Book.SECTION, 40, 3), SEC_41(Book.SECTION, 41, 12), SEC_42(Book.SECTION, 42, 93),
  SEC_43(Book.SECTION, 43, 35), SEC_44(Book.SECTION, 44, 6), SEC_45(Book.SECTION, 45, 75),
  SEC_46(Book.SECTION, 46, 33), SEC_47(Book.SECTION, 47, 4), SEC_48(Book.SECTION, 48, 6),
  SEC_49(Book.SECTION, 49, 28), SEC_50(Book.SECTION, 50, 46), SEC_51(Book.SECTION, 51, 20),
  SEC_52(Book.SECTION, 52, 44), SEC_53(Book.SECTION, 53, 7), SEC_54(Book.SECTION, 54, 10),
  SEC_55(Book.SECTION, 55, 6), SEC_56(Book.SECTION, 56, 20), SEC_57(Book.SECTION, 57, 16),
  SEC_58(Book.SECTION, 58, 65), SEC_59(Book.SECTION, 59, 24), SEC_60(Book.SECTION, 60, 17),
  SEC_61(Book.SECTION, 61, 39), SEC_62(Book.SECTION, 62, 9), SEC_63(Book.SECTION, 63, 66),
  SEC_64(Book.SECTION, 64, 43), SEC_65(Book.SECTION, 65, 6), SEC_66(Book.SECTION, 66, 13),
  SEC_67(Book.SECTION, 67, 14), SEC_68(Book.SECTION, 68, 35), SEC_69(Book.SECTION, 69, 8),
  SEC_70(Book.SECTION, 70, 18), SEC_71(Book.SECTION, 71, 11), SEC_72(Book.SECTION, 72, 26),
  SEC_73(Book.SECTION, 73, 6), SEC_74(Book.SECTION, 74, 7), SEC_75(Book.SECTION, 75, 36),
  SEC_76(Book.SECTION, 76, 119), SEC_77(Book.SECTION, 77, 15), SEC_78(Book.SECTION, 78, 22),
  SEC_79(Book.SECTION, 79, 4), SEC_80(Book.SECTION, 80, 5), SEC_81(Book.SECTION, 81, 7),
  SEC_82(Book.SECTION, 82, 24), SEC_83(Book.SECTION, 83, 6), SEC_84(Book.SECTION, 84, 120),
  SEC_85(Book.SECTION, 85, 12), SEC_86(Book.SECTION, 86, 11), SEC_87(Book.SECTION, 87, 8),
  /**
   * Verse counts range from 1 (SEC_13, SEC_116, SEC_120) up to 145 (SEC_124); none is zero.
   */
  SEC_88(Book.SECTION, 88, 141), SEC_89(Book.SECTION, 89, 21), SEC_90(Book.SECTION, 90, 37),
  SEC_91(Book.SECTION, 91, 6), SEC_92(Book.SECTION, 92, 2), SEC_93(Book.SECTION, 93, 53),
  SEC_94(Book.SECTION, 94, 17), SEC_95(Book.SECTION, 95, 17), SEC_96(Book.SECTION, 96, 9),
  SEC_97(Book.SECTION, 97, 28), SEC_98(Book.SECTION, 98, 48), SEC_99(Book.SECTION, 99, 8),
  SEC_100(Book.SECTION, 100, 17), SEC_101(Book.SECTION, 101, 101), SEC_102(Book.SECTION, 102, 34),
  SEC_103(Book.SECTION, 103, 40), SEC_104(Book.SECTION, 104, 86), SEC_105(Book.SECTION, 105, 41),
  SEC_106(Book.SECTION, 106, 8), SEC_107(Book.SECTION, 107, 100), SEC_108(Book.SECTION, 108, 8),
  SEC_109(Book.SECTION, 109, 80), SEC_110(Book.SECTION, 110, 16), SEC_111(Book.SECTION, 111, 11),
  SEC_112(Book.SECTION, 112, 34), SEC_113(Book.SECTION, 113, 10), SEC_114(Book.SECTION, 114, 2),
  SEC_115(Book.SECTION, 115, 19), SEC_116(Book.SECTION, 116, 1), SEC_117(Book.SECTION, 117, 16),
  SEC_118(Book.SECTION, 118, 6), SEC_119(Book.SECTION, 119, 7), SEC_120(Book.SECTION, 120, 1),
  SEC_121(Book.SECTION, 121, 46), SEC_122(Book.SECTION, 122, 9), SEC_123(Book.SECTION, 123, 17),
  SEC_124(Book.SECTION, 124, 145), SEC_125(Book.SECTION, 125, 4), SEC_126(Book.SECTION, 126, 3),
  SEC_127(Book.SECTION, 127, 12), SEC_128(Book.SECTION, 128, 25), SEC_129(Book.SECTION, 129, 9),
  SEC_130(Book.SECTION, 130, 23), SEC_131(Book.SECTION, 131, 8), SEC_132(Book.SECTION, 132, 66),
  SEC_133(Book.SECTION, 133, 74), SEC_134(Book.SECTION, 134, 12), SEC_135(Book.SECTION, 135, 7),
  SEC_136(Book.SECTION, 136, 42), SEC_137(Book.SECTION, 137, 10), SEC_138(Book.SECTION, 138, 60),

  /**
   * The declarations reuse numbers 1 and 2 under a different book, so a number alone does not
   * identify a constant; book and number together do.
   */
  DEC_1(Book.DECLARATION, 1, 30), DEC_2(Book.DECLARATION, 2, 16);

  private final Book book;
  private final int number;
  private final int verseCount;
  private boolean read;

  /**
   * The read flag is not a constructor argument, so every constant starts unread. It changes only
   * through setRead and is held only in memory here.
   */
  Section(Book book, int number, int verseCount) {
    this.book = book;
    this.number = number;
    this.verseCount = verseCount;
  }

  @Override
  public Book getBook() {
    return book;
  }

  @Override
  public int getNumber() {
    return number;
  }

  @Override
  public int getVerseCount() {
    return verseCount;
  }

  @Override
  public String getUrl(Resources resources) {
    // Passes Volume.DOCTRINE_AND_COVENANTS directly instead of book.getVolume(). Both books used
    // by this enum belong to that volume in Book, so the arguments are the same either way.
    return ScriptureUrls.buildUrl(Volume.DOCTRINE_AND_COVENANTS, book, number, resources);
  }

  @Override
  public boolean isRead() {
    return read;
  }

  @Override
  public void setRead(boolean read) {
    // Plain field write with no notification, so anything showing the chart must call isRead again
    // to see the change.
    this.read = read;
  }

  /**
   * Filters all 140 constants by book identity into a new list in declaration order. Book.SECTION
   * gives 138 entries numbered 1 to 138 and Book.DECLARATION gives 2. Any other book, or null,
   * gives an empty list. The list holds the shared constants themselves, so marking an element
   * read changes it everywhere.
   */
  public static List<Reading> listByBook(Book book) {
    List<Reading> sections = new ArrayList<>();
    // Iterating as Reading lets elements go into List<Reading> without a cast.
    for (Reading value : values()) {
      if (value.getBook() == book) {
        sections.add(value);
      }
    }
    return sections;
  }

  public static Reading[] getAll() {
    // values() returns a fresh array on each call, so callers may reorder it without affecting
    // later calls. Its runtime type is still Section[], so storing a different Reading
    // implementation into it throws ArrayStoreException.
    return Section.values();
  }
}
