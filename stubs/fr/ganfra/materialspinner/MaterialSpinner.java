// Stand-in for ganfra MaterialSpinner (not served): a spinner whose row 0 is the hint (app:ms_hint) and that keeps an error text.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

public class MaterialSpinner extends AppCompatSpinner {

    private CharSequence hint;
    private CharSequence error;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int hintAttr = context.getResources().getIdentifier("ms_hint", "attr", context.getPackageName());
        if (hintAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{hintAttr});
            hint = a.getText(0);
            a.recycle();
        }
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public CharSequence getError() {
        return error;
    }

    public void setError(CharSequence error) {
        this.error = error;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(hint != null ? new HintAdapter(adapter) : adapter);
    }

    @Override
    public Object getItemAtPosition(int position) {
        if (hint == null) return super.getItemAtPosition(position);
        return position > 0 ? ((HintAdapter) getAdapter()).adapter.getItem(position - 1) : null;
    }

    private class HintAdapter implements SpinnerAdapter {
        private final SpinnerAdapter adapter;

        HintAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
        }

        private View hintView(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(hint);
            view.setTextColor(Color.GRAY);
            view.setPadding(16, 16, 16, 16);
            view.setTag(this);
            return view;
        }

        private View reusable(View convertView) {
            return convertView != null && convertView.getTag() == this ? null : convertView;
        }

        @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent) : adapter.getDropDownView(position - 1, reusable(convertView), parent);
        }
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent) : adapter.getView(position - 1, reusable(convertView), parent);
        }
        @Override public int getCount() { return adapter.getCount() + 1; }
        @Override public Object getItem(int position) { return position == 0 ? hint : adapter.getItem(position - 1); }
        @Override public long getItemId(int position) { return position == 0 ? -1 : adapter.getItemId(position - 1); }
        @Override public int getItemViewType(int position) { return 0; }
        @Override public int getViewTypeCount() { return 1; }
        @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
        @Override public boolean isEmpty() { return false; }
        @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
    }
}
