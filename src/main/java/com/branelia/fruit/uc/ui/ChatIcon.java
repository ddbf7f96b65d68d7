/*
 * An emoji picker popup for a chat text field. The caller button and the popup itself toggle its
 * visibility, and the grid shows one image per code in icon, fetched by name through the
 * controller. Picking an image appends its code between # marks as rich text and hides the popup;
 * up selects which background the grid uses.
 */
package com.branelia.fruit.uc.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ChatIcon implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView grid;
    private TextView text;
    private View content;
    /**
     * Array order fixes grid positions, since the click position indexes it directly.
     */
    private String[] icon = { "xx", "lb", "fm", "kl", "sh", "gl", "fn", "bs",
            "wh", "lks", "s", "lh", "hx", "wx", "jy", "mmy", "ka", "qq" };

    public ChatIcon(View caller, TextView text, View content, boolean up) {
        caller.setOnClickListener(this);
        this.content = content;
        this.content.setOnClickListener(this);
        grid = (GridView) content.findViewById(R.id.iconContent);
        if (up)
            grid.setBackgroundResource(R.drawable.chat_face_bg_up);
        else
            grid.setBackgroundResource(R.drawable.chat_face_bg_down);
        this.text = text;
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(this);
        ViewUtil.setGone(content);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        // e.g. position 0 appends #xx#.
        ViewUtil.appendRichText(text, "#" + icon[position] + "#");
        ViewUtil.setGone(content);
    }

    @Override
    public void onClick(View v) {
        // Both the caller and the content route clicks here, so tapping the popup's own background
        // also closes it.
        if (ViewUtil.isGone(content)) {
            ViewUtil.setVisible(content);
        } else {
            ViewUtil.setGone(content);
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return icon.length;
        }

        @Override
        public Object getItem(int position) {
            return icon[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Recycled cells are reused; only a new grid needs fresh image views.
            if (convertView == null) {
                imageView = new ImageView(Config.getController()
                        .getUIContext());
            } else {
                imageView = (ImageView) convertView;
            }
            Drawable d = Config.getController().getDrawable(icon[position]);
            // Bounds are set to the image's own size before it becomes the cell background.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageView.setBackgroundDrawable(d);
            return imageView;
        }
    }
}
