/*
 * Enumerates every book the chart tracks, tying each to the Volume it belongs to, an Android
 * string resource id for its displayed name and a short lowercase abbreviation. The constants are
 * grouped by volume in a fixed order. That declaration order is what values() and listByVolume
 * return, so moving a constant changes the order in which books are listed. Section points back at
 * SECTION and DECLARATION here, and its URLs hard-code Volume.DOCTRINE_AND_COVENANTS, so those two
 * constants must stay in that volume for the two enums to agree.
 */
package com.zendafen.readingchart.scripture;

import com.zendafen.readingchart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides specific information for each book.
 */
public enum Book {

  /**
   * Fifteen Volume.BOOK_OF_MORMON constants come first, so values() begins with them. A numeric
   * suffix in a constant name, as in NEPHI1, always matches the leading digit of its abbreviation,
   * here "1-ne".
   */
  NEPHI1(Volume.BOOK_OF_MORMON, R.string.Nephi1, "1-ne"),
  NEPHI2(Volume.BOOK_OF_MORMON, R.string.Nephi2, "2-ne"),
  JACOB(Volume.BOOK_OF_MORMON, R.string.Jacob, "jacob"),
  ENOS(Volume.BOOK_OF_MORMON, R.string.Enos, "enos"),
  JAROM(Volume.BOOK_OF_MORMON, R.string.Jarom, "jarom"),
  OMNI(Volume.BOOK_OF_MORMON, R.string.Omni, "omni"),
  WORDS(Volume.BOOK_OF_MORMON, R.string.Words, "w-of-m"),
  MOSIAH(Volume.BOOK_OF_MORMON, R.string.Mosiah, "mosiah"),
  ALMA(Volume.BOOK_OF_MORMON, R.string.Alma, "alma"),
  HELAMAN(Volume.BOOK_OF_MORMON, R.string.Helaman, "hel"),
  NEPHI3(Volume.BOOK_OF_MORMON, R.string.Nephi3, "3-ne"),
  NEPHI4(Volume.BOOK_OF_MORMON, R.string.Nephi4, "4-ne"),
  MORMON(Volume.BOOK_OF_MORMON, R.string.Mormon, "morm"),
  ETHER(Volume.BOOK_OF_MORMON, R.string.Ether, "ether"),
  MORONI(Volume.BOOK_OF_MORMON, R.string.Moroni, "moro"),

  /**
   * Only two books belong to Volume.DOCTRINE_AND_COVENANTS. Section's constants refer to these two
   * by identity rather than by abbreviation.
   */
  SECTION(Volume.DOCTRINE_AND_COVENANTS, R.string.Section, "dc"),
  DECLARATION(Volume.DOCTRINE_AND_COVENANTS, R.string.Declaration, "od"),

  MOSES(Volume.PEARL_OF_GREAT_PRICE, R.string.Moses, "moses"),
  ABRAHAM(Volume.PEARL_OF_GREAT_PRICE, R.string.Abraham, "abr"),
  JS_MATTHEW(Volume.PEARL_OF_GREAT_PRICE, R.string.JS_Matthew, "js-m"),
  JS_HISTORY(Volume.PEARL_OF_GREAT_PRICE, R.string.JS_History, "js-h"),
  ARTICLES_OF_FAITH(Volume.PEARL_OF_GREAT_PRICE, R.string.Articles_of_Faith, "a-of-f"),

  /**
   * The New Testament group holds 27 constants and the Old Testament group after it holds 39.
   * Together with 15, 2 and 5 above, that gives 88 books.
   */
  MATTHEW(Volume.NEW_TESTAMENT, R.string.Matthew, "matt"),
  MARK(Volume.NEW_TESTAMENT, R.string.Mark, "mark"),
  LUKE(Volume.NEW_TESTAMENT, R.string.Luke, "luke"),
  JOHN(Volume.NEW_TESTAMENT, R.string.John, "john"),
  ACTS(Volume.NEW_TESTAMENT, R.string.Acts, "acts"),
  ROMANS(Volume.NEW_TESTAMENT, R.string.Romans, "rom"),
  CORINTHIANS1(Volume.NEW_TESTAMENT, R.string.Corinthians1, "1-cor"),
  CORINTHIANS2(Volume.NEW_TESTAMENT, R.string.Corinthians2, "2-cor"),
  GALATIANS(Volume.NEW_TESTAMENT, R.string.Galatians, "gal"),
  EPHESIANS(Volume.NEW_TESTAMENT, R.string.Ephesians, "eph"),
  PHILIPPIANS(Volume.NEW_TESTAMENT, R.string.Philippians, "philip"),
  COLOSSIANS(Volume.NEW_TESTAMENT, R.string.Colossians, "col"),
  THESSALONIANS1(Volume.NEW_TESTAMENT, R.string.Thessalonians1, "1-thes"),
  THESSALONIANS2(Volume.NEW_TESTAMENT, R.string.Thessalonians2, "2-thes"),
  TIMOTHY1(Volume.NEW_TESTAMENT, R.string.Timothy1, "1-tim"),
  TIMOTHY2(Volume.NEW_TESTAMENT, R.string.Timothy2, "2-tim"),
  TITUS(Volume.NEW_TESTAMENT, R.string.Titus, "titus"),
  PHILEMON(Volume.NEW_TESTAMENT, R.string.Philemon, "philem"),
  HEBREWS(Volume.NEW_TESTAMENT, R.string.Hebrews, "heb"),
  JAMES(Volume.NEW_TESTAMENT, R.string.James, "james"),
  PETER1(Volume.NEW_TESTAMENT, R.string.Peter1, "1-pet"),
  PETER2(Volume.NEW_TESTAMENT, R.string.Peter2, "2-pet"),
  JOHN1(Volume.NEW_TESTAMENT, R.string.John1, "1-jn"),
  JOHN2(Volume.NEW_TESTAMENT, R.string.John2, "2-jn"),
  JOHN3(Volume.NEW_TESTAMENT, R.string.John3, "3-jn"),
  JUDE(Volume.NEW_TESTAMENT, R.string.Jude, "jude"),
  REVELATION(Volume.NEW_TESTAMENT, R.string.Revelation, "rev"),

  GENESIS(Volume.OLD_TESTAMENT, R.string.Genesis, "gen"),
  EXODUS(Volume.OLD_TESTAMENT, R.string.Exodus, "ex"),
  LEVITICUS(Volume.OLD_TESTAMENT, R.string.Leviticus, "lev"),
  NUMBERS(Volume.OLD_TESTAMENT, R.string.Numbers, "num"),
  DEUTERONOMY(Volume.OLD_TESTAMENT, R.string.Deuteronomy, "deut"),
  JOSHUA(Volume.OLD_TESTAMENT, R.string.Joshua, "josh"),
  JUDGES(Volume.OLD_TESTAMENT, R.string.Judges, "judg"),
  RUTH(Volume.OLD_TESTAMENT, R.string.Ruth, "ruth"),
  SAMUEL1(Volume.OLD_TESTAMENT, R.string.Samuel1, "1-sam"),
  SAMUEL2(Volume.OLD_TESTAMENT, R.string.Samuel2, "2-sam"),
  KINGS1(Volume.OLD_TESTAMENT, R.string.Kings1, "1-kgs"),
  KINGS2(Volume.OLD_TESTAMENT, R.string.Kings2, "2-kgs"),
  CHRONICLES1(Volume.OLD_TESTAMENT, R.string.Chronicles1, "1-chr"),
  CHRONICLES2(Volume.OLD_TESTAMENT, R.string.Chronicles2, "2-chr"),
  EZRA(Volume.OLD_TESTAMENT, R.string.Ezra, "ezra"),
  NEHEMIAH(Volume.OLD_TESTAMENT, R.string.Nehemiah, "neh"),
  ESTHER(Volume.OLD_TESTAMENT, R.string.Esther, "esth"),
  JOB(Volume.OLD_TESTAMENT, R.string.Job, "job"),
  PSALMS(Volume.OLD_TESTAMENT, R.string.Psalms, "ps"),
  PROVERBS(Volume.OLD_TESTAMENT, R.string.Proverbs, "prov"),
  ECCLESIASTES(Volume.OLD_TESTAMENT, R.string.Ecclesiastes, "eccl"),
  SONG(Volume.OLD_TESTAMENT, R.string.Song_of_Solomon, "song"),
  ISAIAH(Volume.OLD_TESTAMENT, R.string.Isaiah, "isa"),
  JEREMIAH(Volume.OLD_TESTAMENT, R.string.Jeremiah, "jer"),
  LAMENTATIONS(Volume.OLD_TESTAMENT, R.string.Lamentations, "lam"),
  EZEKIEL(Volume.OLD_TESTAMENT, R.string.Ezekiel, "ezek"),
  DANIEL(Volume.OLD_TESTAMENT, R.string.Daniel, "dan"),
  HOSEA(Volume.OLD_TESTAMENT, R.string.Hosea, "hosea"),
  JOEL(Volume.OLD_TESTAMENT, R.string.Joel, "joel"),
  AMOS(Volume.OLD_TESTAMENT, R.string.Amos, "amos"),
  OBADIAH(Volume.OLD_TESTAMENT, R.string.Obadiah, "obad"),
  JONAH(Volume.OLD_TESTAMENT, R.string.Jonah, "jonah"),
  MICAH(Volume.OLD_TESTAMENT, R.string.Micah, "micah"),
  NAHUM(Volume.OLD_TESTAMENT, R.string.Nahum, "nahum"),
  HABAKKUK(Volume.OLD_TESTAMENT, R.string.Habakkuk, "hab"),
  ZEPHANIAH(Volume.OLD_TESTAMENT, R.string.Zephaniah, "zeph"),
  HAGGAI(Volume.OLD_TESTAMENT, R.string.Haggai, "hag"),
  ZECHARIAH(Volume.OLD_TESTAMENT, R.string.Zechariah, "zech"),
  MALACHI(Volume.OLD_TESTAMENT, R.string.Malachi, "mal");

  /**
   * All three fields are final and set once in the constructor, so each constant's data is fixed
   * for the life of the process; unlike Section, Book keeps no mutable state.
   */
  private final Volume volume;
  /**
   * Holds an R.string id, not text; it has to be resolved through Android Resources before it can
   * be shown, so the name follows the app's localized strings.
   */
  private final int nameResId;
  /**
   * Lowercase and hyphen-joined, for example "2-cor" for CORINTHIANS2. No two constants share the
   * same abbreviation.
   */
  private final String abbreviation;

  Book(Volume volume, int nameResId, String abbreviation) {
    this.volume = volume;
    this.nameResId = nameResId;
    this.abbreviation = abbreviation;
  }

  public int getNameResId() {
    return nameResId;
  }

  public String getAbbreviation() {
    return abbreviation;
  }

  public Volume getVolume() {
    return volume;
  }

  /**
   * Makes one linear pass over all 88 constants and keeps those whose volume matches, returning a
   * new mutable list in declaration order on every call. For example,
   * listByVolume(Volume.DOCTRINE_AND_COVENANTS) yields [SECTION, DECLARATION]. A null argument
   * matches nothing and gives an empty list instead of throwing.
   */
  public static List<Book> listByVolume(Volume volume) {
    List<Book> books = new ArrayList<>();
    for (Book value : values()) {
      // Identity comparison is enough because each enum constant is a single instance. It also
      // never dereferences the argument.
      if (value.getVolume() == volume) {
        books.add(value);
      }
    }
    return books;
  }
}
