/*
 * Supplies the rows of the profile menu list. loadItems picks the titles and icons from the
 * session's authenticated state, and refreshItems reloads them and redraws the list after that
 * state changes. getView inflates one of two row layouts by row type and sets the title, with the
 * icon as the left drawable. Titles and icons are parallel arrays indexed by position, and the
 * count comes from icons.
 */
package com.game.hl.activity.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.session.UserSession;

/**
 * 个人中心菜单列表适配器
 */
public final class ProfileMenuAdapter extends BaseAdapter {
	
    private Context context;
    private String[] titles;
    private int[] icons;

    public ProfileMenuAdapter(Context context)
    {
    	this.context = context;
        loadItems();
    }

    private void loadItems()
    {
        // Both branches fill five titles and five icons, so titles[position] is valid for any
        // position below getCount.
        if (UserSession.getInstance().isAuthenticated())
        {
        	titles = new String[] { "我的钱包", "我的话题", "我的评价", "攻略", "兑换码" };
			icons = new int[] { R.drawable.profile_qianbao,
					R.drawable.bt_topic, R.drawable.profile_pingjia,
					R.drawable.profile_gonglue, R.drawable.profile_code };
		} else {
			UserSession.getInstance().loggedIn.booleanValue();
			// Only this list contains profile_togirl, so the second row type appears only when the
			// session is not authenticated.
			titles = new String[] { "我的钱包", "攻略", "我的评价", "兑换码", "申请达人" };
			icons = new int[] { R.drawable.profile_qianbao,
					R.drawable.profile_gonglue, R.drawable.profile_pingjia,
					R.drawable.profile_code, R.drawable.profile_togirl };
		}
    }

    public final void refreshItems()
    {
        loadItems();
        notifyDataSetChanged();
    }

    public final int getCount()
    {
        return icons.length;
    }

    public final Object getItem(int position)
    {
    	return Integer.valueOf(icons[position]);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * The type comes from the icon rather than the position: in the unauthenticated list, position
     * 4 is type 1 and uses profile_list_item2.
     */
    public final int getItemViewType(int position)
    {
		if (icons[position] == R.drawable.profile_togirl) {
			return 1;
		} else {
			return 0;
		}
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        MenuViewHolder holder;
        View view = null;
        if (convertView == null)
        {
			switch (getItemViewType(position)) {
			case 0:
				view = LayoutInflater.from(context).inflate(
						R.layout.profile_list_item, null);
				break;
			case 1:
				view = LayoutInflater.from(context).inflate(
						R.layout.profile_list_item2, null);
				break;
			}

            holder = new MenuViewHolder();
            holder.label  = ((TextView)view.findViewById(R.id.textView));
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (MenuViewHolder)view.getTag();
        }
        // If the inflated layout has no R.id.textView, the row is returned without a title or
        // icon.
        if (holder.label != null)
        {
        	String title = titles[position];
            holder.label.setText(title);

            Drawable[] drawables = holder.label.getCompoundDrawables();
            Drawable icon = context.getResources().getDrawable(icons[position]);
            // setCompoundDrawables draws only drawables that already have bounds, so they are set
            // here from the icon's minimum size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            // Keeps the layout's own right drawable, index 2, and replaces only the left one.
            holder.label.setCompoundDrawables(icon, null, drawables[2], null);
            return view;
        }

        return view;
    }

    public final int getViewTypeCount()
    {
        // Must match the two values getItemViewType returns, so a recycled convertView always has
        // the layout of its type.
        return 2;
    }
}
