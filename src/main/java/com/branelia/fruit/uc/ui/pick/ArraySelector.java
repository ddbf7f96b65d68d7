/*
 * A popup that lists strings and writes the chosen one into a target view. Each show call sets the
 * title, refills the adapter with an optional extra first line plus the values, and opens the
 * popup. A tap stores the choice's number as the view's tag and its text as the view's text, runs
 * any pending callback once, and closes the popup. getGuideView builds a separate copy of the same
 * list layout, with no click handling, for display elsewhere.
 */
package com.branelia.fruit.uc.ui.pick;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ArraySelector extends Alert implements OnItemClickListener{

    private View content;
    private ListView list;
    private TextView title;
    private Adapter adapter;
    /**
     * Receives the chosen text and tag; it is replaced on every show.
     */
    private View selText;
    private String titledef="请选择";
    /**
     * Whether the list starts with the extra first line, which changes how a position becomes a
     * tag.
     */
    boolean firstLine=false;
    /**
     * Text gravity that the adapter applies to every row.
     */
    private int gravity;
    private CallBack callBack;
    
    public ArraySelector(){
        this(Gravity.CENTER);
    }
    
    public void show(View selText, String[] values, String first, String titleTxt) {
        this.selText = selText;
        this.callBack = null;
        // A null or empty title falls back to the default prompt.
        if(!StringUtil.isNull(titleTxt)){
            ViewUtil.setText(title, titleTxt);
        }else{
            ViewUtil.setText(title, titledef);
        }
        // The adapter is cleared first so that items from an earlier show don't pile up.
        adapter.clear();
        if(!StringUtil.isNull(first)){
            this.firstLine=true;
            adapter.addItem(first);
        }else
            this.firstLine=false;
        adapter.addItem(values);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        show(content);
    }
    
    public void show(View selText, String[] values, String first, String titleTxt,
            CallBack callBack) {
        this.show(selText, values, first, titleTxt);
        // The callback is set after the popup is shown. The 4-argument show clears it first, so an
        // unused earlier callback is dropped.
        this.callBack=callBack;
    }

    /**
     * Shows the values with no extra leading line.
     */
    public void show(View selText, String[] values, String titleTxt) {
        show(selText,values,null,titleTxt);
      
    }
    
    public static View getGuideView(String text, String[] arr){
    	View wishContent = Config.getController().inflate(R.layout.array_select);
    	ListView wishList = (ListView) wishContent.findViewById(R.id.listView);
    	// An ArraySelector instance is needed because Adapter is an inner class; that instance
    	// also gives the rows CENTER gravity, and its own popup is not shown here.
    	ArraySelector selector = new ArraySelector();
        Adapter adapter = selector.new Adapter();
        adapter.addItem(arr);
        // No click listener is set on this list, so tapping its rows selects nothing.
        wishList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        TextView title = (TextView) wishContent.findViewById(R.id.title);
        title.setText(text);
        return wishContent;
    }
    
    public ArraySelector(int gravity) {
        this.gravity=gravity;
        adapter = new Adapter();
        // controller comes from Alert; the layout is inflated once and reused by every show.
        content = controller
                .inflate(R.layout.array_select);
        list = (ListView) content.findViewById(R.id.listView);
        title = (TextView) content.findViewById(R.id.title);
        list.setOnItemClickListener(this);
    }

    /**
     * Both branches give the values the same tags. With no extra line, the first value at position
     * 0 stores 1; with an extra line, that line at position 0 stores 0 and the first value at
     * position 1 stores 1.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // without a leading extra line, positions are stored 1-based
        selText.setTag(firstLine?position:(position+1));
        ViewUtil.setRichText(selText,(String) adapter.getItem(position));
        // The callback is cleared after one use, so it fires only for this selection.
        if(callBack!=null){
            callBack.onCall();
            callBack=null;
        }
        dismiss();
    }

    protected void setViewDisplay(View convertView, Object value) {
        ViewUtil.setText(convertView, value);
    }

    private class Adapter extends ObjectAdapter {

        @Override
        public int getLayoutId() {
            return R.layout.simple_select_line;
        }

        @Override
        public void setViewDisplay(View v, Object o, int index) {
            // Each row from simple_select_line is cast to a TextView, and only String items get
            // their text set.
            TextView t = (TextView) v;
            t.setGravity(gravity);
            if (o instanceof String) {
                ViewUtil.setRichText(t, (String) o);
            }
        }

    }
}
