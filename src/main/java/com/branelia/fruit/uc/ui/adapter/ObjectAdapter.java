package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.fruit.uc.config.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a plain list of objects: each row is getLayoutId() inflated and filled by
 * setViewDisplay.
 */
public abstract class ObjectAdapter extends BaseAdapter {
	protected List content = new ArrayList();

	public abstract int getLayoutId();

	public abstract void setViewDisplay(View v, Object o, int index);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = Config.getController().inflate(getLayoutId());
		setViewDisplay(v, getItem(position), position);
		return v;
	}

	@Override
	public int getCount() {
		return content.size();
	}

	@Override
	public Object getItem(int position) {
		return content.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getContent() {
		return content;
	}

	public void addItem(Object o) {
		content.add(o);
	}

	public void addItem(List ls) {
		content.addAll(ls);
	}

	public void addItem(Object[] os) {
		for (Object o : os)
			content.add(o);
	}

	/**
	 * Puts the objects not yet held at the head, keeping their order.
	 */
	public void insertItemNoRepeat(List ls) {
		for (int i = ls.size() - 1; i >= 0; i--) {
			if (!content.contains(ls.get(i)))
				content.add(0, ls.get(i));
		}
	}

	/**
	 * Tells the list at once: a list drawn again with the old count would ask for a row no longer
	 * held.
	 */
	public void removeItem(Object o) {
		content.remove(o);
		notifyDataSetChanged();
	}

	public int indexOf(Object o) {
		return content.indexOf(o);
	}

	public void clear() {
		content.clear();
	}

	/**
	 * Pads the content with blank cells; grid adapters override it.
	 */
	public void fillEmpty() {
	}
}
