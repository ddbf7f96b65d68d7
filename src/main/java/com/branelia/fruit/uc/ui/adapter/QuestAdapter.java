/*
 * Lists quests with an optional type tag, a name, a summary and a marker that flags a quest as new
 * or finished. For a completed quest it usually shows a rewards button that starts
 * FinishQuestInvoker, and tapping the row opens the quest detail window. Both paths pass on the
 * callback given to the constructor. Account.readLog decides whether an incomplete quest is marked
 * new and whether a completed auto-complete quest hides its button.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.FinishQuestInvoker;
import com.branelia.fruit.uc.model.Quest;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class QuestAdapter extends ObjectAdapter {

    /**
     * Forwarded both to FinishQuestInvoker and to the quest detail window.
     */
    private CallBack call;

    public QuestAdapter(CallBack call) {
        this.call = call;
    }

    public int getLayoutId() {
        return R.layout.quest_list_item;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.questTypeIcon = (ImageView) convertView.findViewById(R.id.quest_type_icon);
            holder.questType = (TextView) convertView.findViewById(R.id.quest_type);

            holder.questName = (TextView) convertView.findViewById(R.id.questName);
            // Fake bold is set once at inflate time and stays with the paint when the view is
            // recycled.
            holder.questName.getPaint().setFakeBoldText(true);

            holder.questSummary = (TextView) convertView.findViewById(R.id.questSummary);
            holder.rewardsBt = (Button) convertView.findViewById(R.id.finishBt);
            holder.questNew = convertView.findViewById(R.id.qusetNew);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuestInfo qi = (QuestInfo) getItem(position);
        Quest quest = qi.getQuest();

        // A nonzero tag shows the plot icon with the tag name, and tag 0 hides both.
        if (quest.getTag() != 0) {
            ViewUtil.setVisible(holder.questTypeIcon);
            ViewUtil.setImage(holder.questTypeIcon, R.drawable.mission_plot);
            ViewUtil.setVisible(holder.questType);
            ViewUtil.setText(holder.questType, quest.getTagName());
        } else {
            ViewUtil.setGone(holder.questTypeIcon);
            ViewUtil.setGone(holder.questType);
        }

        // The marker is hidden first, and the branches below show it again as the finished or the
        // new marker.
        ViewUtil.setGone(holder.questNew);
        ViewUtil.setText(holder.questName, quest.getName());
        ViewUtil.setRichText(holder.questSummary, quest.getDetail());

        if (qi.isComplete()) {
            // A completed quest hides the button and the marker only when all three conditions
            // hold: its course is nonzero, it completes automatically, and readLog does not record
            // it as a guide quest. In every other case the finish marker and the button are shown.
            if (quest.getCourse() != 0 && quest.isAutoComplete()
                    && !Account.readLog.hasGuideQuest(quest.getId())) {
                ViewUtil.setGone(holder.rewardsBt);
                ViewUtil.setGone(holder.questNew);
            } else {
                ViewUtil.setVisible(holder.rewardsBt);
                ViewUtil.setVisible(holder.questNew);
                holder.questNew.setBackgroundResource(R.drawable.mission_finish_r);
                // The listener is bound again each time the button is shown, so the button
                // finishes this row's quest and not the quest a recycled row showed before.
                holder.rewardsBt.setOnClickListener(new FinishQuestClickListener(qi));
            }
        } else {
            // An incomplete quest is marked new only while readLog does not know its id, and its
            // rewards button is hidden either way.
            if (!Account.readLog.isKnownQuest(qi.getQuestId())) {
                ViewUtil.setVisible(holder.questNew);
                holder.questNew.setBackgroundResource(R.drawable.mission_new_r);
            } else {
                ViewUtil.setGone(holder.questNew);
            }

            ViewUtil.setGone(holder.rewardsBt);
        }

        // Rebound on every bind so that the detail window opens for the quest currently shown.
        convertView.setOnClickListener(new ListItemClickListener(qi));
        return convertView;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {
    }

    private class FinishQuestClickListener implements View.OnClickListener {
        private QuestInfo qi;

        public FinishQuestClickListener(QuestInfo qi) {
            this.qi = qi;
        }

        @Override
        public void onClick(View v) {
            new FinishQuestInvoker(qi, call).start();
        }
    }

    private class ListItemClickListener implements View.OnClickListener {
        private QuestInfo qi;

        public ListItemClickListener(QuestInfo qi) {
            this.qi = qi;
        }

        @Override
        public void onClick(View v) {
            Config.getController().openQuestDetailWindow(qi, call);
        }
    }

    static class ViewHolder {
        ImageView questTypeIcon;
        TextView  questType;
        TextView  questName;
        TextView  questSummary;
        Button    rewardsBt;
        View      questNew;
    }

}
