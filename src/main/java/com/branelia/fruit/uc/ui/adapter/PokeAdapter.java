/*
 * Lists skills shown against a given target user, binding each Skill to a poke_list_item row.
 * getView checks whether the skill is in Account.mySkill. Learned skills show remaining uses and
 * item cost, read from Account.skillRemainingCountCache and Account.store. Unlearned skills show a
 * red notice and a learn button that calls showUserSkill(1). A row click goes through
 * OpenDetailListener, which picks a window by skill type or id for the target user, or shows an
 * alert when the skill is not learned.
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
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.GiveListWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 招式列表数据 Adapter
 *
 */
public class PokeAdapter extends ObjectAdapter {

    static class ViewHolder {
        ImageView skillIcon; //招式图片
        TextView skillName;   //招式名称
        TextView skillDesc;   //招式简述
        TextView limitDesc;  //招式限制说明
        TextView remainingCount; //剩余使用次数
        Button learnSkill;   //学习兵书
        View desc;
    }

    /**
     * The target user from the constructor. It is passed to every window a row click opens and is
     * exposed through getUser.
     */
    private User user;

    public PokeAdapter(User casted) {
        super();
        this.user = casted;
    }

    @Override
    public int getLayoutId() {
        return R.layout.poke_list_item;
    }

    @Override
    public void setViewDisplay(View v, Object o, int position) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();

            holder.skillIcon = (ImageView)convertView.findViewById(R.id.skillIcon);
            holder.skillName = (TextView)convertView.findViewById(R.id.skillName);
            holder.skillDesc = (TextView)convertView.findViewById(R.id.skillDesc);
            holder.limitDesc = (TextView)convertView.findViewById(R.id.limitDesc);
            holder.learnSkill = (Button)convertView.findViewById(R.id.learnSkill);
            holder.desc = convertView.findViewById(R.id.desc);
            holder.remainingCount = (TextView)convertView.findViewById(R.id.remainingCount);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Skill skill = (Skill)this.getItem(position);
        new ViewImgCallBack(skill.getImage(), holder.skillIcon);
        // The icon size is fixed at 75 by 75, scaled by Config.SCALE_FROM_HIGH, after the image
        // load has been started.
        ViewUtil.adjustLayout(holder.skillIcon, (int)(75 * Config.SCALE_FROM_HIGH), (int)(75 * Config.SCALE_FROM_HIGH));
        ViewUtil.setText(holder.skillName, skill.getName());
        ViewUtil.setRichText(holder.skillDesc, skill.getSummary());

        if(Account.mySkill.contains(skill)) {
            ViewUtil.setGone(holder.learnSkill);

            // Only skills with a positive use limit show a remaining count. For example, a cached
            // count of 3 reads "(剩3次)", while 0 or any negative count shows a red "(剩0次)".
            if (skill.getUseLimit() > 0) {
                ViewUtil.setVisible(holder.remainingCount);
                int count = Account.skillRemainingCountCache.getCount(skill.getId());
                if (count > 0) {
                    ViewUtil.setText(holder.remainingCount, "(剩" + count + "次)");
                } else {
                    ViewUtil.setRichText(holder.remainingCount, StringUtil.color("(剩0次)", "red"));
                }
            } else {
                ViewUtil.setGone(holder.remainingCount);
            }

            // A nonzero item id means the skill consumes an item. Its stock is found by scanning
            // the bag list for the cost item's type for a matching item id, stopping at the first
            // match.
            if(skill.getItemId() != 0) {
                int itemCount = 0;
                ViewUtil.setVisible(holder.limitDesc);
                for(ItemBag itemBag : Account.store.get(skill.getCostItem().getItemType())) {
                    if(itemBag.getItem().getId() == skill.getItemId()) {
                        itemCount = itemBag.getCount();
                        break;
                    }
                }

                // A count of 0 covers both an empty stack and no matching bag entry, and both show
                // the item as missing in red.
                if(itemCount > 0) {
                    ViewUtil.setRichText(holder.limitDesc, "需要道具：<br>" + skill.getCostItem().getName() + "x1 (" + itemCount + ")");
                } else {
                    ViewUtil.setRichText(holder.limitDesc, StringUtil.color("缺少道具：<br>" + skill.getCostItem().getName(), "red"));
                }
            } else {
                ViewUtil.setGone(holder.limitDesc);
            }

        } else {
            // Both branches set the visibility of the button, the limit text and the count,
            // because a recycled row may come from either a learned or an unlearned skill.
            ViewUtil.setRichText(holder.limitDesc, StringUtil.color("技能未学会", "red"));
            ViewUtil.setVisible(holder.learnSkill);
            ViewUtil.setVisible(holder.limitDesc);
            ViewUtil.setGone(holder.remainingCount);

            holder.learnSkill.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Config.getController().showUserSkill(1);
                }
            });
        }

        // These tags hold the bound skill and the target user on the row's views; nothing in this
        // adapter reads them back.
        holder.skillName.setTag(skill);
        holder.skillDesc.setTag(user);
        // A new listener on each bind keeps a recycled row from opening the previous skill.
        convertView.setOnClickListener(new OpenDetailListener(skill));

        return convertView;
    }

    public User getUser() {
        return user;
    }

    private class OpenDetailListener implements View.OnClickListener {
        private Skill skill;

        public OpenDetailListener(Skill skill) {
            this.skill = skill;
        }

        @Override
        public void onClick(View v) {
            // Whether the skill is learned is rechecked at click time, so the result follows
            // Account.mySkill as it is when the row is tapped.
            if(Account.mySkill.contains(skill)) {
                // Order matters here. A type-5 gift skill goes to GiveListWindow even if its id is
                // 991. Only after that check is id 991 sent to the guild invite window, and every
                // other learned skill opens the poke detail window.
                if (skill.getType() == 5) { //送礼
                    new GiveListWindow().open(user, skill);
                } else if (skill.getId() == 991) {
                    Config.getController().openGuildInviteWindow(user, skill);
                } else {
                    Config.getController().openPokeDetailWindow(user, skill);
                }
            } else {
                Config.getController().alert("请先学习技能", false);
            }
        }
    }

}
