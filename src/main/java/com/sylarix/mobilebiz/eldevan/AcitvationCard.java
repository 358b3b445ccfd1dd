/*
 * Shows a menu of activation-card functions and opens the chosen screen. onCreate adds each
 * FUCTIONS label to a NavigatorAdapter in array order, so a clicked list position is also the
 * FUCTIONS row index. onListItemClick starts that row's activity and passes the label as the
 * "title" extra, plus an "index" extra for rows that carry one.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sylarix.mobile.BaseTileListActivity;
import com.sylarix.mobile.adapter.NavigatorAdapter;

public class AcitvationCard extends BaseTileListActivity {

    // 数据字典
    public static final String[][] relation = {
            {"1", "配偶"},
            {"2", "父母"},
            {"3", "子女"},
            {"4", "亲属 "},
            {"5", "本人"},
            {"6", "被监护人"},
    };
    /**
     * Code-to-label pairs like the other dictionaries here: column 0 holds the stored code and
     * column 1 the displayed text.
     */
    public static final String[][] gender = {
            {"M", "男"},
            {"F", "女"},
            {"O", "其他"},
            {"U", "未知"},
    };
    public static final String[][] idType = {
            {"I", "身份证"},
            {"S", "军人证"},
            {"P", "护照"},
            {"R", "在华居住证"},
            {"O", "其它"},
    };

    /**
     * Each row is a label, a target activity class and an optional Integer; the first four rows
     * all open ActivationCardLogin and differ only in that integer.
     */
    private final Object[][] FUCTIONS = {
            {"激活卡激活", ActivationCardLogin.class, 1},
            {"激活卡保单查询", ActivationCardLogin.class, 2},
            {"激活卡状态查询", ActivationCardLogin.class, 3},
            {"激活卡信息修改", ActivationCardLogin.class, 4},
            {"激活卡密码修改", ActivationCardPasswordModify.class},
            {"激活卡密码重置", ActivationCardPasswordReset.class},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        setTitle(true, intent.getStringExtra("title"));

        NavigatorAdapter adapter = new NavigatorAdapter(this);
        int len = FUCTIONS.length;
        for (int i = 0; i < len; i++) {
            adapter.addItem((String) FUCTIONS[i][0], -1);
        }
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent();
        intent.setClass(this, (Class<?>) FUCTIONS[position][1]);
        intent.putExtra("title", (String) FUCTIONS[position][0]);
        // Rows without a third element send no "index" extra.
        if (FUCTIONS[position].length > 2) {
            intent.putExtra("index", (Integer) FUCTIONS[position][2]);
        }
        startActivity(intent);
    }
}
