/*
 * Contract for one readable unit: its book, number and verse count, an address built from
 * Resources, and a settable read flag.
 */
package com.zendafen.readingchart.scripture;

import android.content.res.Resources;

/**
 * Provides read/unread state and web address for a scripture chapter or section.
 */
public interface Reading {
  void setRead(boolean read);

  Book getBook();

  int getNumber();

  int getVerseCount();

  String getUrl(Resources resources);

  boolean isRead();
}
