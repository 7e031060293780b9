/*
 * Describes each scripture volume by its title resource, numeric id, read-state key, verse total
 * and URL key, and routes volume-level work to the matching chapter type. getChapters and
 * getChapterValues dispatch on the volume. encodeReadState and applyReadState both go through
 * getChapterValues, so one writes flags in exactly the order the other reads them back.
 */
package com.zendafen.readingchart.scripture;

import com.zendafen.readingchart.R;

import java.util.List;

public enum Volume {
    BOOK_OF_MORMON(R.string.Book_of_Mormon, 1, "state_checked", 6604, "bofm"),
    DOCTRINE_AND_COVENANTS(R.string.Doctrine_and_Covenants, 2, "dc_state_checked", 3700, "dc-testament"),
    PEARL_OF_GREAT_PRICE(R.string.Pearl_of_Great_Price, 3, "pearl_state_checked", 635, "pgp"),
    NEW_TESTAMENT(R.string.New_Testament, 4, "new_state_checked", 7957, "nt"),
    OLD_TESTAMENT(R.string.Old_Testament, 5, "old_state_checked", 23145, "ot");

    private final int titleRes;
    private final int volumeId;
    private final String readStateKey;
    private final int verseTotal;
    private final String urlKey;

    Volume(int titleRes, int volumeId, String readStateKey, int verseTotal, String urlKey) {
        this.titleRes = titleRes;
        this.volumeId = volumeId;
        this.readStateKey = readStateKey;
        this.verseTotal = verseTotal;
        this.urlKey = urlKey;
    }

    public int getTitleResId() {
        return titleRes;
    }

    public int getVolumeId() {
        return volumeId;
    }

    public String getReadStateKey() {
        return readStateKey;
    }

    public int getVerseTotal() {
        return verseTotal;
    }

    public String getUrlKey() {
        return urlKey;
    }

    /**
     * Compares the long id against each int volumeId after widening; an id with no match, such as
     * 0 or 6, falls back to BOOK_OF_MORMON instead of returning null.
     */
    public static Volume fromId(long id) {
        for (Volume volume : values()) {
            if (volume.getVolumeId() == id) {
                return volume;
            }
        }
        return BOOK_OF_MORMON;
    }

    public static List<Reading> getChapters(Volume volume, Book book) {
        switch (volume) {
            case DOCTRINE_AND_COVENANTS:
                return Section.listByBook(book);
            case PEARL_OF_GREAT_PRICE:
                return PearlOfGreatPriceChapter.getChaptersOf(book);
            case NEW_TESTAMENT:
                return NewTestamentChapter.getChaptersOf(book);
            case OLD_TESTAMENT:
                return BibleChapter.chaptersOf(book);
            case BOOK_OF_MORMON:
            default:
                return ScriptureChapter.forBook(book);
        }
    }

    // Applies a comma-separated list of "1"/"0" read flags; returns the number of verses marked read.
    public static int applyReadState(Volume volume, String readState) {
        // split drops trailing empty strings, so "1,0," yields two items. An empty string yields
        // one empty item, which only a one-chapter volume would accept, and that chapter is then
        // marked unread.
        String[] items = readState.split(",");
        Reading[] chapters = getChapterValues(volume);
        // A count mismatch returns 0 before any flag is touched, leaving the previous read state
        // in place.
        if (items.length != chapters.length) {
            return 0;
        }
        int completed = 0;
        for (int i = 0; i < items.length; i++) {
            // Only the exact text "1" means read; "0", " 1" or any other text marks the chapter
            // unread. For flags "1,0,1" over chapters of 25, 23 and 17 verses, the result is 25 +
            // 17 = 42.
            boolean isRead = items[i].equals("1");
            chapters[i].setRead(isRead);
            if (isRead) {
                completed += chapters[i].getVerseCount();
            }
        }
        return completed;
    }

    public static String encodeReadState(Volume volume) {
        StringBuilder readState = new StringBuilder();
        Reading[] chapters = getChapterValues(volume);
        for (Reading chapter : chapters) {
            readState.append(chapter.isRead() ? "1" : "0").append(",");
        }
        // Removes the comma after the last chapter; the guard keeps an empty chapter array from
        // causing an index error and leaves an empty string.
        if (readState.length() > 0) {
            readState.deleteCharAt(readState.length() - 1);
        }
        return readState.toString();
    }

    private static Reading[] getChapterValues(Volume volume) {
        switch (volume) {
            case DOCTRINE_AND_COVENANTS:
                return Section.getAll();
            case PEARL_OF_GREAT_PRICE:
                return PearlOfGreatPriceChapter.getAll();
            case NEW_TESTAMENT:
                return NewTestamentChapter.getAll();
            case OLD_TESTAMENT:
                return BibleChapter.getAll();
            case BOOK_OF_MORMON:
            default:
                return ScriptureChapter.getAll();
        }
    }
}
