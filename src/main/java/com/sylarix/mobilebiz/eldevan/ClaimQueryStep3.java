/*
 * Shows the details of one claim in bottom tabs, filled from a JSON string passed in the launching
 * Intent under "json". The "QueryTypeCode" extra picks one of two shapes. "1" builds four tabs and
 * fills the case, loss, material and payment views from RegistDetailInfo, HeSun, MaterialInfo and
 * PayInfo. Any other value builds two tabs and fills the case view from Regist plus a payment list
 * from Pay. Both shapes share the first tab's layout and hide the half they don't use, and a
 * missing required key stops filling at that point and shows an alert.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.mobile.BaseTabActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.util.PubFun;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimQueryStep3 extends BaseTabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(true, "理赔信息查看");

        // 设置切换页标签的背景
        setTabBackground(R.drawable.tab_bg);
        // 切换页标签放置在屏幕底部
        changeTabToBottom();

        Intent intent = getIntent();
        // Read once and used twice: the tabs added below and the filling branch must agree,
        // because the branch looks tabs up by index (0 to 3 for "1", only 0 otherwise).
        String QueryTypeCode = intent.getStringExtra("QueryTypeCode");

        //添加切换页标签和相应视图
        addTab("案件", R.layout.claim_query_step3_1);
        // Tabs 2 and 3 inflate the same layout; each is given its own title and text further down.
        if ("1".equals(QueryTypeCode)) {
            addTab("核损", R.layout.claim_query_step3_2);
            addTab("材料", R.layout.claim_query_step3_3);
            addTab("支付", R.layout.claim_query_step3_3);
        } else addTab("支付", R.layout.list_layout);

        // 解析获取json,并根据不同的类型，展现页面
        try {
            // Any JSONException from here on, including getString or getJSONObject on a missing
            // key, jumps to the catch block, so views filled before it stay as they are and
            // nothing is rolled back.
            JSONObject object = new JSONObject(intent.getStringExtra("json"));
            if ("1".equals(QueryTypeCode)) {
                // The case tab layout holds both shapes: layout1 and layout2 serve type "1",
                // layout3 and layout4 the other, so the unused pair is hidden.
                getTabView(0).findViewById(R.id.layout3).setVisibility(View.GONE);
                getTabView(0).findViewById(R.id.layout4).setVisibility(View.GONE);
                View layout = getTabView(0).findViewById(R.id.layout1);
                JSONObject RegistDetailInfo = object.getJSONObject("RegistDetailInfo");
                ((TextView) layout.findViewById(R.id.text1)).setText(RegistDetailInfo.getString("DamageStartDate"));
                ((TextView) layout.findViewById(R.id.text2)).setText(RegistDetailInfo.getString("CarOwner"));//车主姓名
                ((TextView) layout.findViewById(R.id.text3)).setText(RegistDetailInfo.getString("LicenseNo"));//车牌号码
                ((TextView) layout.findViewById(R.id.text4)).setText(RegistDetailInfo.getString("BrandName"));
                ((TextView) layout.findViewById(R.id.text5)).setText(RegistDetailInfo.getString("DamageAddress"));//出险地点
                ((TextView) layout.findViewById(R.id.text6)).setText(RegistDetailInfo.getString("DamageName"));//出险原因
                ((TextView) layout.findViewById(R.id.text7)).setText(RegistDetailInfo.getString("DamageDuty"));//出险责任
                layout = getTabView(0).findViewById(R.id.layout2);
                ((TextView) layout.findViewById(R.id.text8)).setText(RegistDetailInfo.getString("ReportorName"));//报案人
                ((TextView) layout.findViewById(R.id.text9)).setText(RegistDetailInfo.getString("ReportDate"));//报案时间

                // layout2 and layout3 (the person and property sections) are taken before the
                // vehicle loop, because each extra vehicle view is inserted at index 1 and would
                // push them to later positions.
                LinearLayout layout1 = (LinearLayout) getTabView(1).findViewById(R.id.layout1);
                LinearLayout layout2 = (LinearLayout) layout1.getChildAt(1);
                LinearLayout layout3 = (LinearLayout) layout1.getChildAt(2);
                JSONObject HeSun = object.getJSONObject("HeSun");
                JSONArray CheSunList = HeSun.getJSONArray("CheSunList");
                // Walks the vehicles from last to first, inserting each new view at index 1, which
                // leaves them in JSON order after child 0. With three vehicles, i=2 gives [v0, v2,
                // ...], i=1 gives [v0, v1, v2, ...], and i=0 reuses child 0. An empty list leaves
                // child 0 as laid out.
                for (int i = CheSunList.length() - 1; i >= 0; i--) {
                    // The three part lists are optional: optJSONArray gives null when the key is
                    // absent or not an array, and the matching section is then hidden.
                    JSONObject CheSun = CheSunList.getJSONObject(i);

                    //更换车损
                    JSONArray GengHuanList = CheSun.optJSONArray("GengHuan");
                    //维修
                    JSONArray WeiXiuList = CheSun.optJSONArray("WeiXiu");
                    //辅料
                    JSONArray FuLiaoList = CheSun.optJSONArray("FuLiao");

                    //车险集合布局
                    View cheLayout;
                    //过滤第一个默认的
                    if (i != 0) {
                        // Only vehicles after the first get an inflated view; the first always
                        // reuses child 0 of layout1, the item already present in the layout.
                        cheLayout = inflater.inflate(R.layout.claim_query_step3_2_item, null);
                        layout1.addView(cheLayout, 1);
                    } else cheLayout = layout1.getChildAt(0);
                    LinearLayout LayoutCheSun = (LinearLayout) cheLayout.findViewById(R.id.layout1);
                    //第一个车损使用顶部背景
                    if (i == 0)
                        LayoutCheSun.setBackgroundResource(R.drawable.input_above_nor);
                    ((TextView) LayoutCheSun.findViewById(R.id.text1)).setText("车损信息" + CheSun.getString("LicenseNo"));
                    ((TextView) LayoutCheSun.findViewById(R.id.text2)).setText(CheSun.getString("TotalAmount"));

                    // Children 1 to 3 of each vehicle view are the replaced, repaired and
                    // auxiliary sections; child 0 is its header row with plate and total.
                    LinearLayout SecLayout_huan = (LinearLayout) LayoutCheSun.getChildAt(1);
                    LinearLayout SecLayout_xiu = (LinearLayout) LayoutCheSun.getChildAt(2);
                    LinearLayout SecLayout_fu = (LinearLayout) LayoutCheSun.getChildAt(3);

                    //更换
                    if (GengHuanList != null && GengHuanList.length() != 0) {
                        // Same reverse insert at index 1 as the vehicle loop, so rows end up in
                        // array order directly below each section's first child.
                        for (int j = GengHuanList.length() - 1; j >= 0; j--) {
                            View huangView = inflater.inflate(R.layout.query_common_item, null);
                            JSONObject huanObj = GengHuanList.optJSONObject(j);
                            ((TextView) huangView.findViewById(R.id.text1)).setText(huanObj.getString("PartsName"));
                            ((TextView) huangView.findViewById(R.id.text2)).setText(huanObj.getString("Amount"));
                            SecLayout_huan.addView(huangView, 1);
                        }
                    } else SecLayout_huan.setVisibility(View.GONE);
                    //维修
                    if (WeiXiuList != null && WeiXiuList.length() != 0) {
                        for (int j = WeiXiuList.length() - 1; j >= 0; j--) {
                            View xiuView = inflater.inflate(R.layout.query_common_item, null);
                            JSONObject xiuObj = WeiXiuList.optJSONObject(j);
                            ((TextView) xiuView.findViewById(R.id.text1)).setText(xiuObj.getString("PartsName"));
                            ((TextView) xiuView.findViewById(R.id.text2)).setText(xiuObj.getString("Amount"));
                            SecLayout_xiu.addView(xiuView, 1);
                        }
                    } else SecLayout_xiu.setVisibility(View.GONE);
                    //辅料
                    if (FuLiaoList != null && FuLiaoList.length() != 0) {
                        for (int j = FuLiaoList.length() - 1; j >= 0; j--) {
                            View fuView = inflater.inflate(R.layout.query_common_item, null);
                            JSONObject fuObj = FuLiaoList.optJSONObject(j);
                            ((TextView) fuView.findViewById(R.id.text1)).setText(fuObj.getString("PartsName"));
                            ((TextView) fuView.findViewById(R.id.text2)).setText(fuObj.getString("Amount"));
                            SecLayout_fu.addView(fuView, 1);
                        }
                    } else SecLayout_fu.setVisibility(View.GONE);
                }

                //人伤
                ((TextView) layout2.findViewById(R.id.text1)).setText(HeSun.getString("Person"));
                // Unlike the part lists, PersonList and PropertyList are required: getJSONArray
                // throws when either is absent, ending the fill through the catch block.
                JSONArray PersonList = HeSun.getJSONArray("PersonList");
                // Rows go in at index 1 in reverse, so they follow the section's first child in
                // array order.
                for (int i = PersonList.length() - 1; i >= 0; i--) {
                    View view = inflater.inflate(R.layout.query_common_item, null);
                    JSONObject personObj = PersonList.optJSONObject(i);
                    ((TextView) view.findViewById(R.id.text1)).setText(personObj.getString("Name"));
                    ((TextView) view.findViewById(R.id.text2)).setText(personObj.getString("TotalAmount"));
                    layout2.addView(view, 1);
                }
                //财产
                ((TextView) layout3.findViewById(R.id.text1)).setText(HeSun.getString("Property"));
                JSONArray PropertyList = HeSun.getJSONArray("PropertyList");
                for (int i = PropertyList.length() - 1; i >= 0; i--) {
                    View view = inflater.inflate(R.layout.query_common_item, null);
                    JSONObject propertyObj = PropertyList.optJSONObject(i);
                    ((TextView) view.findViewById(R.id.text1)).setText(propertyObj.getString("DamageItem"));
                    ((TextView) view.findViewById(R.id.text2)).setText(propertyObj.getString("TotalAmount"));
                    layout3.addView(view, 1);
                }

                //索赔资料
                View view = getTabView(2);
                ((TextView) view.findViewById(R.id.text1)).setText("索赔材料信息");
                ((TextView) view.findViewById(R.id.text2)).setText(object.getString("MaterialInfo"));

                //领款资料
                view = getTabView(3);
                ((TextView) view.findViewById(R.id.text1)).setText("赔款材料信息");
                ((TextView) view.findViewById(R.id.text2)).setText(object.getString("PayInfo"));
            } else {
                // For any code other than "1" the case tab shows the layout3 and layout4 blocks
                // instead.
                getTabView(0).findViewById(R.id.layout1).setVisibility(View.GONE);
                getTabView(0).findViewById(R.id.layout2).setVisibility(View.GONE);
                View layout = getTabView(0).findViewById(R.id.layout3);
                JSONObject j = object.getJSONObject("Regist");
                ((TextView) layout.findViewById(R.id.text1)).setText(j.getString("RegistNo"));
                ((TextView) layout.findViewById(R.id.text2)).setText(j.getString("ClaimNo"));
                ((TextView) layout.findViewById(R.id.text3)).setText(j.getString("PolicyNo"));
                ((TextView) layout.findViewById(R.id.text4)).setText(j.getString("InsuredName"));
                ((TextView) layout.findViewById(R.id.text5)).setText(j.getString("DamageStartDate"));
                ((TextView) layout.findViewById(R.id.text6)).setText(j.getString("ReportDate"));
                ((TextView) layout.findViewById(R.id.text7)).setText(j.getString("ClaimDate"));
                ((TextView) layout.findViewById(R.id.text8)).setText(j.getString("DamageName"));
                ((TextView) layout.findViewById(R.id.text9)).setText(j.getString("DamageAddress"));
                layout = getTabView(0).findViewById(R.id.layout4);
                ((TextView) layout.findViewById(R.id.text10)).setText(j.getString("EndCaseAmount"));

                List<String[]> list = new ArrayList<>();
                // Iterating backwards while appending to the end reverses the order: Pay [a, b, c]
                // becomes rows c, b, a. Each row holds PayRefDate, Payway, PayRefName and
                // PayRefFee in that order.
                JSONArray payArray = object.getJSONArray("Pay");
                for (int i = payArray.length() - 1; i >= 0; i--) {
                    JSONObject obj = payArray.optJSONObject(i);
                    list.add(new String[]{obj.getString("PayRefDate"), obj.getString("Payway"), obj.getString("PayRefName"), obj.getString("PayRefFee")});
                }
                // Restyled through changeLayout before the adapter is set; the adapter renders
                // each String[] with claim_query_step3_4_item.
                ListView listCommon = (ListView) findViewById(R.id.list_common);
                changeLayout(listCommon);
                listCommon.setAdapter(new TextArrayAdapter(this, R.layout.claim_query_step3_4_item, list));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Notice.alert(this, "json解析失败！");
        }
    }

    /**
     * Restyles the list's surroundings: the parent loses its background, the list itself gets the
     * panel background, the bottom line view is hidden and the parent is padded.
     */
    protected void changeLayout(ListView listCommon) {//修改界面
        ViewGroup father = (ViewGroup) listCommon.getParent();
        father.setBackgroundDrawable(null);
        listCommon.setBackgroundResource(R.drawable.list_bg_panel);

        // Looked up on the whole activity, so the first view with this id in the content is the
        // one hidden.
        findViewById(R.id.list_bottom_line).setVisibility(View.GONE);

        // Converts 8 dp sides and 5 dp top and bottom to pixels by multiplying with the density
        // and truncating: density 1.5 gives 12 px sides and 7 px (7.5 truncated) top and bottom.
        float density = PubFun.getDensity(this);
        father.setPadding((int) (density * 8), (int) (density * 5), (int) (density * 8), (int) (density * 5));

    }

}
