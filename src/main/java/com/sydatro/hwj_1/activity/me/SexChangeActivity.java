/*
 * Lets the member pick a gender. onCreate marks the current value from the "sex" intent extra by
 * showing one of two labels. Clicks on the two option rows and the back views go to a helper
 * listener built from this activity, which can reach selectedSex, the labels and userInfoParser.
 * When an updateUserInfo reply succeeds, the chosen value is returned under the "sex" extra with
 * RESULT_OK and the screen closes.
 */
package com.sydatro.hwj_1.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.api.UserInfoApi;
import com.sydatro.hwj_1.model.BaseResult;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;
import com.windwolf.utils.LogUtil;

import org.json.JSONException;

public class SexChangeActivity extends BaseActivity {


    private TextView backButton;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    TextView maleLabel;
    TextView femaleLabel;

    private RelativeLayout backLayout;

    UserInfoApi userInfoParser;

    /**
     * Gender picked by the user. It is returned to the caller only after the server confirms the
     * update.
     */
    String selectedSex;
    private View.OnClickListener clickListener = new MeSexChangeClickListener(this);


    @Override
    public void onAfterUIRun(ExchangeBean msg) {
        super.onAfterUIRun(msg);

        try {
            if(msg.getAction().equals("updateUserInfo")){
                BaseResult r=userInfoParser.parseBaseResult(msg);
                // A result with a null message is treated as an error even if it reports success,
                // so the screen stays open.
                if(r!=null&&r.getMessage()!=null){
                    // An empty message shows no toast but still lets a successful result close the
                    // screen.
                    if(!r.getMessage().equals(""))
                        ToastUtils.showTextToast(this, r.getMessage());
                    if(r.isSuccess()){
                        Intent data=new Intent();
                        data.putExtra("sex", selectedSex);
                        setResult(RESULT_OK, data);
                        // The result is set before finish so the caller receives the chosen
                        // gender.
                        finish();
                    }
                }else{
                    ToastUtils.showTextToast(this, "操作异常！");
                }
            }else{
                // Replies with any other action are only logged.
                LogUtil.e("", "捕获到其他接口返回参数");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showTextToast(this, "操作异常！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_gender_choice);
        backButton=(TextView)findViewById(R.id.back_view);
        maleLabel=(TextView)findViewById(R.id.male_label);
        femaleLabel=(TextView)findViewById(R.id.female_label);
        maleLayout=(LinearLayout)findViewById(R.id.layoutFirst);
        femaleLayout=(LinearLayout)findViewById(R.id.layoutSecond);

        backLayout=(RelativeLayout)findViewById(R.id.back_layout);

        String gender=getIntent().getStringExtra("sex");
        // Any value other than the male string shows the female label.
        if(gender.equals("男")){
            maleLabel.setVisibility(View.VISIBLE);
            femaleLabel.setVisibility(View.GONE);
        }else{
            maleLabel.setVisibility(View.GONE);
            femaleLabel.setVisibility(View.VISIBLE);
        }
        userInfoParser=new UserInfoApi();

        backButton.setOnClickListener(clickListener);
        maleLayout.setOnClickListener(clickListener);
        femaleLayout.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);
    }

}
