/*
 * A BaseAdapter that always reports one item while returning null for that item and its view, and
 * 0 for its id.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class PlaceholderAdapter extends BaseAdapter {
    @Override
    public int getCount() {return 1;}

    @Override
    public Object getItem(int i) {return null;}

    @Override
    public long getItemId(int i) {return 0;}

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {return null;}
}
