/*
 * Lets the user set up a contact picker and launch it: a bottom dialog chooses the pick kind,
 * radio buttons set single or multiple selection and the status given to preselected entries, and
 * a text field sets the maximum count. Listeners only record these choices in fields. The confirm
 * tap reads the fields, builds a parameter object and starts one of four selection screens for
 * result with request code 10001. On return, the picked entries are put at the front of the
 * adapter list, and that list is passed back as the preprocess list on the next launch.
 */
package com.taltevo.android.oa.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.adapter.OAContactsMultiSelectedAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectResultParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.ArrayList;
import java.util.List;

public class OAContactsDemoActivity extends BaseFragmentActivity {

    private RecyclerView mRvList;
    /**
     * Starts as the workbench org id; parseArgument replaces it only when the launching intent
     * carries an organizationId extra.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mAppId;
    private MaterialRadioButton mMrbSingle;
    private MaterialRadioButton mMrbMutile;
    TextView mTvSelectStyle;
    private TextView mTvSure;
    private RadioButton mMrbadd;
    private RadioButton mMrbSet;
    private EditText mEdtMaxNum;

    /**
     * Written as 0 by the mrb_add listener and 1 by the mrb_set listener; the default 0 acts like
     * the add choice in createPreProcessList.
     */
    private int mode;
    BottomDialog bottomDialog;
    String[] styles;
    /**
     * 1-based index into styles, matching the dialog item ids; values 1 to 3 open their own
     * screens and 4 to 7 fall to the result screen.
     */
    int style = 1;

    /**
     * The extras keys used here are the ones parseArgument reads back.
     */
    public static void actionActivity(Context context, long organizationId, long appId) {
        Intent intent = new Intent(context, OAContactsDemoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("appId", appId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_demo);
        initialize();
    }

    private void initialize() {
        parseArgument();

        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        // The order of labels must match the switch in the confirm handler, since a label is found
        // as styles[style - 1].
        styles = new String[]{"部门", "标签", "人员", "部门 + 标签", " 部门 + 人员", "标签 + 人员", "全部"};
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mAppId = bundle.getLong("appId", mAppId);
        }
    }

    private void initView() {
        mTvSelectStyle = findViewById(R.id.tv_selecte_style);
        mTvSelectStyle.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // The dialog is built once on first tap and reused afterwards, so styles must
                // already be filled by parseArgument.
                if (bottomDialog == null) {
                    ArrayList<BottomDialogItem> list = new ArrayList<>();
                    for (int i = 0; i < styles.length; i++) {
                        // Ids start at 1 so the chosen id can be stored directly in style; for
                        // example the fourth label gets id 4 and is shown from styles[3].
                        list.add(new BottomDialogItem(i + 1, styles[i]));
                    }
                    bottomDialog = new BottomDialog(OAContactsDemoActivity.this, list);
                    bottomDialog.setOnBottomDialogClickListener(item -> {
                        style = item.getId();
                        mTvSelectStyle.setText(styles[style - 1]);
                    });
                    bottomDialog.setMessage("请选择添加种类");
                }

                bottomDialog.show();
            }
        });

        mMrbSingle = findViewById(R.id.mrb_single);
        mMrbMutile = findViewById(R.id.mrb_mutile);

        mTvSure = findViewById(R.id.tv_sure);
        mRvList = findViewById(R.id.rv_list);

        mMrbadd = findViewById(R.id.mrb_add);
        mMrbSet = findViewById(R.id.mrb_set);

        mEdtMaxNum = findViewById(R.id.edt_max_num);
        // Prefills the same value the confirm handler falls back to when parsing fails.
        mEdtMaxNum.setText(String.valueOf(Integer.MAX_VALUE));


        selectedAdapter = new OAContactsMultiSelectedAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));;
        mRvList.setAdapter(selectedAdapter);

    }

    private OAContactsMultiSelectedAdapter selectedAdapter;
    /**
     * 1 for single selection, 2 for multiple, set by the mrb_single and mrb_mutile listeners.
     */
    private int selectModel = 1;
    private void initListener() {
        mTvSure.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                List<OAContactsSelected> preprocessList = selectedAdapter.getList();
                String maxNumStr = mEdtMaxNum.getText().toString().trim();
                // Empty, non-numeric or out-of-range text makes Integer.valueOf throw; the
                // exception is swallowed and maxNum stays Integer.MAX_VALUE, so "abc" gives
                // MAX_VALUE while "-5" passes through unchanged.
                int maxNum = Integer.MAX_VALUE;
                try {
                    maxNum = Integer.valueOf(maxNumStr);
                }catch (Exception e){}
                OAContactsSelectParamenter selectParamenter = new OAContactsSelectParamenter();
                selectParamenter.setOrganizationId(mOrganizationId);
                selectParamenter.setAppId(mAppId);
                selectParamenter.setSelectType(selectModel);
                // createPreProcessList changes the status of the adapter's own items, so the
                // change stays on the displayed list.
                selectParamenter.setPreprocessList(createPreProcessList(preprocessList));
                selectParamenter.setMaxSelectNum(maxNum);
                selectParamenter.setCanChooseUnSignup(false);
                // Must match the request code checked in onActivityResult, or the result is handed
                // to the superclass instead.
                selectParamenter.setRequestCode(10001);

                switch (style){
                    case 1:
                        OAContactsDepartmentSelectActivity.actionActivityForResult(OAContactsDemoActivity.this,selectParamenter);
                        break;
                    case 2:
                        OAContactsLabelSelectActivity.actionActivityForResult(OAContactsDemoActivity.this,selectParamenter);
                        break;
                    case 3:
                        OAContactsSelectActivity.actionActivityForResult(OAContactsDemoActivity.this,selectParamenter);
                        break;
                    // Styles 4 to 7 send the label as title and the style number as drink type;
                    // this branch passes neither selectModel nor maxNum.
                    default:
                        OAContactsSelectResultParamenter parameter = new OAContactsSelectResultParamenter();
                        parameter.setOrganizationId(mOrganizationId);
                        parameter.setAppId(mAppId);
                        parameter.setTitle(styles[style - 1]);
                        parameter.setDrinkType(style);
                        parameter.setPreprocessList(createPreProcessList(preprocessList));
                        parameter.setRequestCode(10001);
                        OAContactsSelectResultActivity.actionActivityForResult(OAContactsDemoActivity.this, parameter);
                        break;
                }

            }
        });


        // Only a check event writes the field; an uncheck leaves the last value in place.
        mMrbSingle.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                selectModel = 1;
            }
        });

        mMrbMutile.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                selectModel = 2;
            }
        });

        mMrbadd.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                mode = 0;
            }
        });

        mMrbSet.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                mode = 1;
            }
        });


        // The position is found with indexOf on the item rather than the index argument, so the
        // first equal entry is the one removed.
        selectedAdapter.setOnDeleteClickListener((item, index) -> {
            List<OAContactsSelected> list = selectedAdapter.getList();
            if(list != null && !list.isEmpty()){
                int removeIndex = list.indexOf(item);
                if(removeIndex>-1){
                    selectedAdapter.itemRemoved(removeIndex);
                }
            }
        });
    }

    /**
     * Returns the same list instance after changing each entry in place; null passes through
     * untouched.
     */
    private List<OAContactsSelected> createPreProcessList(List<OAContactsSelected> preprocessList) {
        if(preprocessList == null){
            return preprocessList;
        }
        // select status 1 when mode is 1, otherwise 3
        for (OAContactsSelected items : preprocessList) {
            items.setSelectStatus(mode !=1 ? 3 : 1);
        }
        return preprocessList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked entries come from the static ListUtils.selectedStaticList, not from the
        // returned intent.
        if(resultCode == RESULT_OK && requestCode == 10001){
            List<OAContactsSelected> list = ListUtils.selectedStaticList;
            if(list == null || list.isEmpty()){
                return;
            }
            List<OAContactsSelected> selecteds = selectedAdapter.getList();
            if(selecteds !=null){
                // New picks go in front: if the adapter holds [A, B] and the result is [C], the
                // list becomes [C, A, B]. When the adapter list is null, the static list itself is
                // handed to the adapter.
                selecteds.addAll(0,list);
                list = selecteds;
            }
            selectedAdapter.setList(list);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Runs last in initialize, after views and listeners exist; it currently does nothing.
     */
    private void initData() {

    }
}
