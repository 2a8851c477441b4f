// Stand-in for Google Play services, which no registry here serves: a plain local replacement.
package com.google.android.gms.common.data;

import java.util.List;

/** A loaded list of items. */
public class DataBuffer<T> {

  private final List<T> mItems;

  public DataBuffer(List<T> items) {
    mItems = items;
  }

  public int getCount() {
    return mItems.size();
  }

  public T get(int position) {
    return mItems.get(position);
  }

  public void close() {
  }
}
