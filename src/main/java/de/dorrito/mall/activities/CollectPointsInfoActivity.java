/*
 * Lists how many points each action earns, one text row per action, with the points for each
 * action read from preferences under its key. The rows keep a fixed order: like, profile, parking,
 * birthday.
 */
package de.dorrito.mall.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.CollectPointsData;

import java.util.ArrayList;
import java.util.List;

/**
 * How points are collected: the points of each action, as the config gives them.
 */
public class CollectPointsInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_points_info);
        setTitle(R.string.title_collect_points);
        final List<CollectPointsData> actions = new ArrayList<>();
        actions.add(new CollectPointsData(R.string.collect_points_like_title, R.string.collect_points_like_text,
                preferences.getActionPoints("like_offer")));
        actions.add(new CollectPointsData(R.string.collect_points_profile_title, R.string.collect_points_profile_text,
                preferences.getActionPoints("profile")));
        actions.add(new CollectPointsData(R.string.collect_points_parking_title, R.string.collect_points_parking_text,
                preferences.getActionPoints("easy_to_park")));
        // The birthday entry is the only one built with the extra false argument.
        actions.add(new CollectPointsData(R.string.collect_points_birthday_title, R.string.collect_points_birthday_text,
                preferences.getActionPoints("birthday"), false));

        final LinearLayout list = (LinearLayout) findViewById(R.id.collect_points_list);
        for (CollectPointsData action : actions) {
            // Inflated with the list as parent but not attached, so the row gets the list's layout
            // params and is then added explicitly.
            final TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.row_text, list, false);
            // The row string formats the title, the points and the description in that order,
            // through collect_points_row.
            row.setText(getString(R.string.collect_points_row, getString(action.getTitleResId()), action.getPoints(),
                    getString(action.getDescriptionResId())));
            list.addView(row);
        }
    }
}
