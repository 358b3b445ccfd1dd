/*
 * Shows a read-only summary of an activation card's policy, built from a JSON string passed in the
 * launching intent under "CardInfo". onCreate hands that string to cardQuery, which fills a
 * CardInfo bean with the header fields, coverage amounts, policyholder, insureds, beneficiaries,
 * contacts and remarks. onCreate then writes these into fixed TextViews, into the coverage tile
 * list through setDataSource, and into custom widgets added to several LinearLayouts. Sections
 * whose flags are not "1" are hidden. The right title-bar button opens AcitvationCard.
 */
package com.sylarix.mobilebiz.eldevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mobile.BaseActivity;
import com.sylarix.mobile.adapter.TextArrayAdapter;
import com.sylarix.mobile.util.Notice;
import com.sylarix.mobile.widget.TileListView;
import com.sylarix.mobilebiz.eldevan.bean.CardAmnt;
import com.sylarix.mobilebiz.eldevan.bean.CardCustom;
import com.sylarix.mobilebiz.eldevan.bean.CardInfo;
import com.sylarix.mobilebiz.eldevan.bean.CardRemark;
import com.sylarix.mobilebiz.eldevan.widget.ActivationCardCustom;
import com.sylarix.mobilebiz.eldevan.widget.ActivationCardCustomShow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivationCardQuery extends BaseActivity {

    /**
     * Created in onCreate only when the intent carries a non-empty "CardInfo" string, so
     * setDataSource must not run before that point or without that extra.
     */
    private TextArrayAdapter adapter;// 基本信息
    private TileListView tileListView;
    private CardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activation_card_query);
        setTitle(true, "激活卡投保查询", "完成");
        Intent intent = this.getIntent();
        String cardInfoJson = intent.getStringExtra("CardInfo");
        // JSON字符串转CardInfo
        if (cardInfoJson == null || "".equals(cardInfoJson)) {
            // A missing or empty extra only raises an alert. cardQuery is then skipped, so every
            // view keeps its layout defaults and the adapter and list fields stay null.
            Notice.alert(this, "获取缓存信息失败！");
        } else {
            cardInfo = cardQuery(cardInfoJson);

            tileListView = (TileListView) findViewById(R.id.list_tile);
            adapter = new TextArrayAdapter(this,
                    R.layout.accident_step1_item);
            adapter.setEnabled(false);

            if (cardInfo != null) {

                ((TextView) findViewById(R.id.text1)).setText(ActivationCardLogin.cardNumber); // 激活码(不用传)
                ((TextView) findViewById(R.id.text2)).setText(cardInfo.getCardName()); // 激活卡名称
                ((TextView) findViewById(R.id.text3)).setText(cardInfo.getActivationChannel()); // 激活渠道
                ((TextView) findViewById(R.id.text4)).setText(cardInfo.getActiveDate()); // 激活日期
                ((TextView) findViewById(R.id.text5)).setText(cardInfo.getSaleDept()); // 所属机构
                ((TextView) findViewById(R.id.text6)).setText(cardInfo.getPeriod() + cardInfo.getPeriodUnit()); // 保单期限
                TextView sumprem = (TextView) findViewById(R.id.text7);
                TextView sumpremL = (TextView) findViewById(R.id.textView7);
                // The premium row shows only when isPremium is "1" and premium is non-empty, for
                // example premium "30" gives "30元". Otherwise its label and value are both removed
                // with GONE, so the row takes no space.
                if (cardInfo.getIsPremium().equals("1")
                        && !"".equals(cardInfo.getPremium())) { // 是否保费
                    // 如果保费存在，则显示保费
                    sumprem.setText(cardInfo.getPremium() + "元");
                } else {
                    sumpremL.setVisibility(View.GONE);
                    sumprem.setVisibility(View.GONE);
                }
                TextView renewal = (TextView) findViewById(R.id.text8);
                TextView renewalL = (TextView) findViewById(R.id.textView8);
                // The renewal row always shows the same fixed text when isRenewal is "1"; any
                // other value removes its label and value.
                if ("1".equals(cardInfo.getIsRenewal())) { // 是否续期
                    renewal.setText("通过网上支付方式");
                } else {
                    renewalL.setVisibility(View.GONE);
                    renewal.setVisibility(View.GONE);
                }

                // 设置 基本信息
                this.setDataSource(cardInfo.getAmnts());

                // 投保人
                ActivationCardCustomShow appnt = (ActivationCardCustomShow) findViewById(R.id.CardAppnt);
                // The policyholder is a single bean, so it fills the widget already in the layout
                // instead of adding new views.
                appnt.setCustom(cardInfo.getAppnts());

                // 被保人
                LinearLayout insuredLayout = (LinearLayout) findViewById(R.id.layout3);
                ActivationCardCustomShow insured = null;
                ArrayList<CardCustom> insureds = cardInfo.getInsureds();
                int count = insureds.size();
                for (int i = 0; i < count; i++) {
                    insured = new ActivationCardCustomShow(this, ActivationCardCustom.CUSTOM_TYPE_INSURED);
                    insured.setCustom(insureds.get(i));
                    // Insured views go in at index i + 1, so the layout's existing first child
                    // stays on top and the insureds keep their JSON order; for two insureds that
                    // means positions 1 and 2. This needs layout3 to already hold at least one
                    // child.
                    insuredLayout.addView(insured, i + 1);
                }

                // 受益人
                LinearLayout bnefLayout = (LinearLayout) findViewById(R.id.layout7);
                ArrayList<CardCustom> bnefs = cardInfo.getBnefs();
                // Only the first beneficiary's bnfType decides this section. "0" hides layout4 and
                // shows that beneficiary in layout7, while "1" or "2" hide layout7. Any other
                // value, or an empty list, leaves both layouts as they are in the layout file.
                if (bnefs.size() > 0) {
                    CardCustom cardCustomBnf = bnefs.get(0);
                    String bnfType = cardCustomBnf.getBnfType();
                    if ("0".equals(bnfType)) {
                        this.findViewById(R.id.layout4).setVisibility(View.GONE);
                        ActivationCardCustomShow bnef = new ActivationCardCustomShow(this, ActivationCardCustom.CUSTOM_TYPE_BENEF);
                        bnef.setCustom(cardCustomBnf);
                        bnefLayout.addView(bnef);
                    } else if ("1".equals(bnfType)) {
                        bnefLayout.setVisibility(View.GONE);
                    } else if ("2".equals(bnfType)) {
                        bnefLayout.setVisibility(View.GONE);
                    }
                }

                // 联系人
                LinearLayout contactLayout = (LinearLayout) findViewById(R.id.layout5);
                if ("1".equals(cardInfo.getIsContact())) {
                    ArrayList<CardCustom> contacts = cardInfo.getContacts();
                    if (contacts.size() > 0) {
                        ActivationCardCustomShow contact = new ActivationCardCustomShow(this, ActivationCardCustom.CUSTOM_TYPE_CONTACT);
                        // Only the first contact is shown, even if the JSON lists more; an empty
                        // list with the flag set leaves the section visible but empty.
                        contact.setCustom(contacts.get(0));
                        contactLayout.addView(contact);
                    }
                } else {
                    contactLayout.setVisibility(View.GONE);
                }

                //备注
                LinearLayout remarkLayout = (LinearLayout) findViewById(R.id.layout8);
                if ("1".equals(cardInfo.getIsRemark())) {
                    ArrayList<CardRemark> cardRemarks = cardInfo.getRemarkDtos();
                    CardRemark cardRemark = null;
                    if (cardRemarks.size() > 0) {
                        for (int i = 0; i < cardRemarks.size(); i++) {
                            cardRemark = cardRemarks.get(i);
                            // Each remark inflates its own row, with the name followed by a colon
                            // as the label and the content as the value, added in list order.
                            View view = LayoutInflater.from(this).inflate(R.layout.activation_card_remark_show, null);
                            ((TextView) view.findViewById(R.id.textView1)).setText(cardRemark.getRemarkName() + ":");
                            ((TextView) view.findViewById(R.id.text1)).setText(cardRemark.getRemarkContext());
                            remarkLayout.addView(view);
                        }
                    }
                } else {
                    remarkLayout.setVisibility(View.GONE);
                }

                //保单有效起期
                LinearLayout valiDateLayout = (LinearLayout) findViewById(R.id.layout6);
                ((TextView) valiDateLayout.findViewById(R.id.textView0)).setText(cardInfo.getCardEffectiveDate());
            }
        }
    }

    // 设置 基本信息 数据源
    public void setDataSource(ArrayList<CardAmnt> amounts) {
        // Turns each coverage into a two-string row of name and amount with "元" appended, for
        // example Amount "100000" becomes "100000元". It then attaches the adapter to the tile
        // list, which relies on both fields having been set in onCreate.
        List<String[]> list = new ArrayList<String[]>();
        CardAmnt amount = null;
        int count = amounts.size();
        for (int i = 0; i < count; i++) {
            amount = amounts.get(i);
            list.add(new String[]{amount.getAmountName(), amount.getAmount() + "元"});
        }
        adapter.setData(list);
        tileListView.setAdapter(adapter);
    }

    /**
     * 投保查询
     */
    private CardInfo cardQuery(String json) {
        CardInfo cardInfo = new CardInfo();
        try {
            // Each getString and getJSONArray call below throws when its key is missing. The first
            // such miss jumps to the catch, so later fields and lists are left unset.
            JSONObject jsonObject = new JSONObject(json);
            cardInfo.setCardName(jsonObject.getString("cardName"));
            cardInfo.setCardStatus(jsonObject.getString("cardStatus"));
            cardInfo.setActivationChannel(jsonObject.getString("activationChannel"));
            cardInfo.setSaleDept(jsonObject.getString("saleDept"));
            cardInfo.setActiveDate(jsonObject.getString("activationDate"));
            cardInfo.setCardEffectiveDate(jsonObject.getString("cardEffectiveDate"));
            cardInfo.setIsPremium(jsonObject.getString("isPremium"));
            cardInfo.setPremium(jsonObject.getString("premium"));
            cardInfo.setIsRenewal(jsonObject.getString("isRenewal"));
            cardInfo.setPeriodUnit(jsonObject.getString("periodUnit"));
            cardInfo.setPeriod(jsonObject.getString("period"));
            cardInfo.setIsSpecialAgreement(jsonObject.getString("isSpecialAgreement"));
            cardInfo.setSpecialAgreement(jsonObject.getString("specialAgreement"));
            //联系人、备注标志
            cardInfo.setIsContact(jsonObject.getString("IsContact"));
            // Like "IsContact" just above, this key starts with a capital letter, unlike the other
            // top-level keys; JSON key lookup is case-sensitive.
            cardInfo.setIsRemark(jsonObject.getString("IsRemark"));

            // Coverage entries use capitalised keys ("AmountName", "AmountType", "Amount") except
            // "days".
            JSONArray jsonArray = jsonObject.getJSONArray("insuredAmounts");
            int count = jsonArray.length();
            JSONObject amouJsonObject;
            CardAmnt amount = null;
            ArrayList<CardAmnt> amounts = new ArrayList<CardAmnt>();
            for (int i = 0; i < count; i++) {
                amouJsonObject = jsonArray.getJSONObject(i);
                amount = new CardAmnt();
                amount.setAmountName(amouJsonObject.getString("AmountName"));
                amount.setAmountType(amouJsonObject.getString("AmountType"));
                amount.setAmount(amouJsonObject.getString("Amount"));
                amount.setDays(amouJsonObject.getString("days"));
                amounts.add(amount);
            }
            cardInfo.setAmnts(amounts);
            //投保人
            CardCustom cardCustom = new CardCustom();
            // Policyholder fields are read from the top-level object with the "app" prefix rather
            // than from an array, since there is exactly one.
            cardCustom.setName(jsonObject.getString("appName"));
            cardCustom.setIDType(jsonObject.getString("appIDType"));
            cardCustom.setIDNo(jsonObject.getString("appIDNo"));
            cardCustom.setSex(jsonObject.getString("appSex"));
            cardCustom.setBirthday(jsonObject.getString("appBirthday"));
            cardCustom.setEmail(jsonObject.getString("appEmail"));
            cardCustom.setMobile(jsonObject.getString("appMobile"));
            cardCustom.setAddress(jsonObject.getString("appAddress"));
            cardCustom.setTelephone(jsonObject.getString("appTelephone"));
            cardInfo.setAppnts(cardCustom);

            //被保人
            jsonArray = jsonObject.getJSONArray("insureds");
            count = jsonArray.length();
            CardCustom insured = null;
            ArrayList<CardCustom> arrayList1 = new ArrayList<CardCustom>();
            for (int i = 0; i < count; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                insured = new CardCustom();
                // Each insured's fields carry the "insu" prefix, including its relation to the
                // policyholder.
                insured.setRelationToApp(object.getString("insuRelationToApp"));
                insured.setName(object.getString("insuName"));
                insured.setIDType(object.getString("insuIDType"));
                insured.setIDNo(object.getString("insuIDNo"));
                insured.setSex(object.getString("insuSex"));
                insured.setBirthday(object.getString("insuBirthday"));
                insured.setEmail(object.getString("insuEmail"));
                insured.setMobile(object.getString("insuMobile"));
                insured.setAddress(object.getString("insuAddress"));
                insured.setTelephone(object.getString("insuTelephone"));
                arrayList1.add(insured);
            }
            cardInfo.setInsureds(arrayList1);

            //受益人
            jsonArray = jsonObject.getJSONArray("bnfs");
            count = jsonArray.length();
            CardCustom bnef = null;
            ArrayList<CardCustom> arrayList2 = new ArrayList<CardCustom>();
            for (int i = 0; i < count; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                bnef = new CardCustom();
                bnef.setBnfType(object.getString("bnfType"));
                // The beneficiary's "bnfRelationToInsu" value is stored through setRelationToApp,
                // the same field the insureds use for their relation.
                bnef.setRelationToApp(object.getString("bnfRelationToInsu"));
                bnef.setName(object.getString("bnfName"));
                bnef.setIDType(object.getString("bnfIDType"));
                bnef.setIDNo(object.getString("bnfIDNo"));
                bnef.setSex(object.getString("bnfSex"));
                bnef.setBirthday(object.getString("bnfBirthday"));
                bnef.setEmail(object.getString("bnfEmail"));
                bnef.setMobile(object.getString("bnfMobile"));
                bnef.setAddress(object.getString("bnfAddress"));
                bnef.setTelephone(object.getString("bnfTelephone"));
                arrayList2.add(bnef);
            }
            cardInfo.setBnefs(arrayList2);

            //联系人
            jsonArray = jsonObject.getJSONArray("contacts");
            count = jsonArray.length();
            CardCustom contact = null;
            ArrayList<CardCustom> arrayList3 = new ArrayList<CardCustom>();
            for (int i = 0; i < count; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                contact = new CardCustom();
                // Contacts carry no sex value, so that field stays unset on their beans.
                contact.setName(object.getString("contName"));
                contact.setIDType(object.getString("contIDType"));
                contact.setIDNo(object.getString("contIDNo"));
                contact.setBirthday(object.getString("contBirthday"));
                contact.setEmail(object.getString("contEmail"));
                contact.setMobile(object.getString("contMobile"));
                contact.setAddress(object.getString("contAddress"));
                contact.setTelephone(object.getString("contTelephone"));
                arrayList3.add(contact);
            }
            cardInfo.setContacts(arrayList3);
            //备注
            jsonArray = jsonObject.getJSONArray("remarks");
            count = jsonArray.length();
            CardRemark cardRemark = null;
            ArrayList<CardRemark> arrayList4 = new ArrayList<CardRemark>();
            for (int i = 0; i < count; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                cardRemark = new CardRemark();
                // Remark keys are all lowercase ("remarkname", "remarkcontext").
                cardRemark.setRemarkName(object.getString("remarkname"));
                cardRemark.setRemarkContext(object.getString("remarkcontext"));
                arrayList4.add(cardRemark);
            }
            cardInfo.setRemarkDtos(arrayList4);
            return cardInfo;
        } catch (Exception e) {
            // Any parse failure shows an alert but still returns the same bean, partly filled up
            // to the failing key, so the caller gets an object rather than null.
            Notice.alert(this, "json解析失败！");
        }
        return cardInfo;
    }

    @Override
    protected void handleTitleBarEvent(int buttonId) {
        // The superclass handles the title-bar events first; then the right button ("完成") starts
        // AcitvationCard.
        super.handleTitleBarEvent(buttonId);
        // 标题栏右侧按钮
        if (buttonId == RIGHT_BUTTON) {
            Intent intent = new Intent(this, AcitvationCard.class);
            this.startActivity(intent);
        }
    }
}
