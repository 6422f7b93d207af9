/*
 * Shows a community service survey: onCreate binds views and sends a "getsrc" request, and
 * onAfterUIRun parses the reply into questions and builds one radio group per question. Each
 * question is a SummaryBean whose items are AccountInfo options, and the option's vip flag is the
 * shared selection state. Parsing sets it from the server's stored choice, OptionCheckedListener
 * updates it while answering, ServiceSurveyClickListener checks it before submitting, and
 * submitAnswers sends it as a "commit" request. Both replies come back through onAfterUIRun and
 * are told apart by the action string.
 */
package com.sydatro.hwj_1.activity.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.me.setting.ScanResultActivity;
import com.sydatro.hwj_1.model.AccountInfo;
import com.sydatro.hwj_1.model.SummaryBean;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSurveyActivity extends BaseActivity {
	private TextView backView;
	private TextView submitButton;
	private TextView descriptionView;
	private LinearLayout questionContainer;
	private RelativeLayout topBar;
	private ScrollView contentScroll;
	private RelativeLayout emptyView;
	
	/**
	 * ID of the first data entry, sent back as SNID on submit; it stays null until a survey has
	 * been parsed.
	 */
	private String surveyId;
	/**
	 * Null until the load reply arrives, and null again if parsing fails; the click listener reads
	 * it for validation and submitting.
	 */
	ArrayList questions;
	
	/**
	 * Set by parseSurvey before renderQuestions reads it; false disables every radio button and
	 * hides submit.
	 */
	private boolean canAnswer;
	
	/**
	 * Built in onCreate with the same clickListener, so its confirm button comes back through
	 * ServiceSurveyClickListener to dismiss it.
	 */
	ConfirmPopupWindow unansweredDialog;
	
	private View.OnClickListener clickListener = new ServiceSurveyClickListener(
			this);

	/**
	 * Only the first element of "data" is used. It returns null when "data" is empty or any JSON
	 * error occurs, and an empty list when commSer is empty. It also writes the description and
	 * the submit visibility, so it must run on the UI thread after onCreate has bound the views.
	 */
	private ArrayList parseSurvey(String content) {
		ArrayList pas = new ArrayList();
		try {
			JSONObject surveyObject = new JSONObject(content);
			JSONArray sources = surveyObject.getJSONArray("data");
			if (sources != null && sources.length() > 0) {
				JSONObject source = sources.getJSONObject(0);
				descriptionView.setText(source.optString("description", ""));
				// An isparticipation of "1" hides submit and locks answers; any other value,
				// including the "-1" default when the key is absent, allows answering.
				if (source.optString("isparticipation", "-1").equals("1")) {
					submitButton.setVisibility(View.GONE);
					canAnswer = false;
				} else {
					canAnswer = true;
					submitButton.setVisibility(View.VISIBLE);
				}
				surveyId = source.optString("ID", "");
				JSONArray surveys = source.getJSONArray("commSer");
				if (surveys != null && surveys.length() > 0) {
					for (int j = 0; j < surveys.length(); j++) {
						JSONObject sv = surveys.getJSONObject(j);
						SummaryBean question = new SummaryBean();
						// Question fields map as title=ID, subtitle=Title and
						// summary=memberchoose; option fields map as nickname=id and
						// avatarUrl=OptionValue.
						question.setTitle(sv.optString("ID", ""));
						question.setSubtitle(sv.optString("Title", ""));
						question.setSummary(sv.optString("memberchoose", "-100"));
						JSONArray opns = sv
								.getJSONArray("CommunityServicenaires");
						// Items are set only when the question has options.
						if (opns != null && opns.length() > 0) {
							ArrayList answers = new ArrayList();
							for (int k = 0; k < opns.length(); k++) {
								JSONObject answer = opns.getJSONObject(k);
								AccountInfo accountInfo = new AccountInfo();
								accountInfo.setNickname(answer.optString("id",
										""));
								accountInfo.setAvatarUrl(answer.optString(
										"OptionValue", ""));
								// The option whose id equals memberchoose starts selected; for
								// memberchoose "7" and option ids "5","7", only the second gets
								// vip true.
								if(accountInfo.getNickname().equals(question.getSummary()))
									accountInfo.setVip(true);
								else
									accountInfo.setVip(false);
								answers.add(accountInfo);
							}
							question.setItems(answers);
						}
						pas.add(question);
					}

				}
			} else
				pas = null;

		} catch (JSONException e) {
			e.printStackTrace();
			pas = null;
		}
		return pas;
	}

	/**
	 * Posts the member number and community id from preferences as a jsonStr form field through
	 * exchangeBase from BaseActivity; the reply arrives later in onAfterUIRun under action
	 * "getsrc".
	 */
	private void loadSurvey() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("MNO",
					HuiWanJiaApplication.getStringPref("member_no"));
			jsonObject.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean
					.setUrl("https://203.0.113.1:8888/sns/CommunityServicenaireController.do?getCommunityServicenaire&&");
			exchangeBean.setPostContent("jsonStr=" + jsonObject.toString());
			exchangeBean.setAction("getsrc");
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	private void renderQuestions(LinearLayout container){
		for(int i=0; i < questions.size(); i++){
			SummaryBean question = (SummaryBean)questions.get(i);
			View questionView = LayoutInflater.from(this).inflate(R.layout.service_survey_item,
							null);
			TextView title = (TextView)questionView.findViewById(R.id.survey_item_title);
			RadioGroup answerGroup = (RadioGroup)questionView.findViewById(R.id.survey_item_options_container);
			
			title.setText((i+1) + "." + question.getSubtitle());
			
			ArrayList answers = question.getItems();
			if(answers != null){				
				int selectedId = 0;
				for(int j = 0; j < answers.size(); j ++){
					AccountInfo answer = (AccountInfo)answers.get(j);
					RadioButton button = new RadioButton(this);
					// Ids of 1000*i + j + 1 are never 0 and stay unique across groups while a
					// question has fewer than 1000 options; the third question's first option
					// (i=2, j=0) gets 2001.
					button.setId((1000 * i) + j + 1);
					button.setTextSize(16);
					button.setTextColor(getResources().getColor(R.color.text_gray));
					button.setText(answer.getAvatarUrl());
					button.setButtonDrawable(R.drawable.radiobutton_selector);
					if(answer.isVip())
						selectedId = button.getId();
					// When answering is locked no listener is attached, so the flags keep their
					// parsed values.
					if(canAnswer)
						button.setOnCheckedChangeListener(new OptionCheckedListener(this, answer));
					else
						button.setEnabled(false);
					
					// Versions below Honeycomb, or exactly Jelly Bean, get the wider dp_45 left
					// padding; all others get dp_25.
					if(ScanResultActivity.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB || ScanResultActivity.getSdkVersion() == Build.VERSION_CODES.JELLY_BEAN)
						button.setPadding((int)getResources().getDimension(
								R.dimen.dp_45), 0, 0, 0);
					else
						button.setPadding((int)getResources().getDimension(
								R.dimen.dp_25), 0, 0, 0);
					RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
							);
					buttonParams.setMargins(0, (int)getResources().getDimension(
							R.dimen.dp6), 0, 0);
					answerGroup.addView(button, buttonParams);
				}
				// Zero means no option was preselected. The check runs after every button is added
				// and its listener is attached, so the listener re-sets the flag that is already
				// true.
				if(selectedId != 0)
					answerGroup.check(selectedId);
			}
			
			container.addView(questionView);
		}
	}
	
	/**
	 * Iterates the field this.questions rather than the argument. Each question adds one
	 * PROBLEMID/OPTIONID entry for its first selected option, a question with none selected is
	 * left out, and every question's items must be non-null.
	 */
	void submitAnswers(ArrayList questions){
		try {
			JSONArray psaArray = new JSONArray();
			for(int i = 0; i < this.questions.size(); i++){
				SummaryBean item = (SummaryBean)this.questions.get(i);
				JSONObject psa = new JSONObject();
				psa.put("PROBLEMID", item.getTitle());
				ArrayList options = item.getItems();
				for(int j = 0; j < options.size(); j++){
					AccountInfo ai = (AccountInfo)options.get(j);
					if(ai.isVip()){
						psa.put("OPTIONID", ai.getNickname());
						psaArray.put(psa);
						break;
					}
				}
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("MNO",
					HuiWanJiaApplication.getStringPref("member_no"));
			jsonObject.put("CNO", HuiWanJiaApplication.getStringPref("com_id"));
			jsonObject.put("SNID", surveyId);
			jsonObject.put("CSAs", psaArray);
			exchangeBase.setContext(this);
			exchangeBase.setRequestType("3");
			ExchangeBean exchangeBean = new ExchangeBean();
			exchangeBean
					.setUrl("https://203.0.113.1:8888/sns/CommunityServicenaireAnswerController.do?putCSA&&");
			exchangeBean.setPostContent("jsonStr=" + jsonObject.toString());
			exchangeBean.setAction("commit");
			exchangeBase.start(this, exchangeBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onAfterUIRun(ExchangeBean exchangeBean) {
		super.onAfterUIRun(exchangeBean);
		if (exchangeBean != null) {
			if (exchangeBean.callBackContent != null) {
				try {
					JSONObject dataResult = new JSONObject(
							exchangeBean.callBackContent.toString());
					boolean result = dataResult.optBoolean("success", false);
					if(exchangeBean.getAction().equals("getsrc")){
						if (result) {
							questions = parseSurvey(exchangeBean.callBackContent
									.toString());
							// A null or empty question list swaps the scroll view for the empty
							// view.
							if (questions != null && questions.size() > 0) {								
								renderQuestions(questionContainer);
							} else {
								contentScroll.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
						} else
							ToastUtils.showTextToast(this, dataResult.optString("msg", "获取服务调查失败!"));
					}else if(exchangeBean.getAction().equals("commit")){
						if (result) {
							ToastUtils.showTextToast(this, dataResult.optString("msg", "提交成功!"));
							// The screen closes only after a successful commit; on failure it
							// stays open so the answers can be sent again.
							finish();
						} else
							ToastUtils.showTextToast(this, dataResult.optString("msg", "提交服务调查失败!"));
					}
				} catch (JSONException e) {
					ToastUtils.showTextToast(this, "连接失败!");
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_survey_activity);
		backView = (TextView) findViewById(R.id.back_button);
		submitButton = (TextView) findViewById(R.id.service_survey_submit);
		descriptionView = (TextView)findViewById(R.id.service_survey_description);
		questionContainer = (LinearLayout)findViewById(R.id.service_survey_question_container);
		topBar = (RelativeLayout)findViewById(R.id.top);
		contentScroll = (ScrollView)findViewById(R.id.service_survey_content);
		emptyView = (RelativeLayout)findViewById(R.id.empty_view);
		
		// Submit stays hidden until parseSurvey decides whether answering is allowed.
		submitButton.setVisibility(View.GONE);
		unansweredDialog = new ConfirmPopupWindow(this, clickListener, "服务调查有未填选的项目，请确保所有选项都有一个选项选择后提交。");
		unansweredDialog.setCancelVisibility(1);
		
		
		backView.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		topBar.setOnClickListener(clickListener);
		// Loading starts last, so every view the reply handler touches is already bound.
		loadSurvey();
	}

}
