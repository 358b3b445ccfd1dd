package com.eldevan.activity.esales;

import com.eldevan.activity.auxtools.InfoCenterListActivity;

/**
 * 公司简介：资讯中心列表，栏目与标题由调用方传入（channelid、title）
 */
public class CompanyProfileActivity extends InfoCenterListActivity {
}
