/*
 * Adapter for the score list that draws each row from a "name~;~score" string, the format
 * getTopScores returns. It places the name at the left and the comma-formatted score at the right.
 * A new layout is built on every call, and convertView is never reused.
 */
package com.selravel.forcemeter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ScoreListAdapter extends ArrayAdapter {

    private Main activity;

    private final String[] rows;

    /**
     * rows must line up with items by position: the base adapter takes its item count from
     * items, while getView reads rows[position].
     */
    ScoreListAdapter(Main main, Context context, String[] items, String[] rows) {
        super(context, android.R.layout.simple_list_item_1, items);

        activity = main;

        this.rows = rows;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each row must contain the ~;~ separator; without it split returns a single element and
        // reading row[1] below throws.
        String[] row = rows[position].split("~;~");

        RelativeLayout layout = new RelativeLayout(activity.context);

        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        // Margins are in pixels: 15 keeps the name off the left edge, and the score params below
        // keep the score off the right edge.
        nameParams.setMargins(15, 0, 0, 0);

        RelativeLayout.LayoutParams scoreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        scoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        scoreParams.setMargins(0, 0, 15, 0);

        TextView nameText = new TextView(activity.context);
        nameText.setText(row[0]);
        nameText.setTextColor(0xFF0FFF0F);

        TextView scoreText = new TextView(activity.context);
        // Example: "Yoda~;~17700" shows Yoda on the left and 17,700 on the right.
        scoreText.setText(ScoreUtils.formatWithCommas(row[1]));
        scoreText.setTextColor(0xFF0FFF0F);

        layout.addView(nameText, nameParams);
        layout.addView(scoreText, scoreParams);

        return layout;
    }
}
