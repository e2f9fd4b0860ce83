/*
 * Shows one numeric form field, either as a single value on a stepper or as a min/max pair, with
 * the mode chosen from the field's extra JSON. createView inflates the layout and then initViews
 * parses the config and any saved value, inflates only the matching ViewStub and attaches
 * listeners. Each edit resets text colours, posts a FormInputUpdateEvent and notifies the data
 * pool. checkInput validates the field, getInput writes the value back into the field DTO as JSON,
 * and getData exposes plain text. In single mode a formula with subscriptions is recomputed when
 * the layout finishes loading, and also on data-pool changes when the field is read-only. The
 * EventBus registration made in createView is released in onDestroy.
 */
package com.taltevo.android.modual.form.component.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.IFormDataObserver;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.modual.form.widget.Stepper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldModeType;
import com.taltevo.rest.generalformv2.GeneralFormNumberDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormNumberValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NumberInputView extends BaseComponent implements IFormDataObserver,IFormDataProvider {
    //范围
    private boolean mSupportRange = false;
    /**
     * Holds both ViewStubs, but initViews inflates only one of them, so the fields of the other
     * mode stay null.
     */
    private View mRoot;
    private ViewStub mVsSingle;
    private ViewStub mVsRange;

    //range模式
    private EditText mEtMin;
    /**
     * Set only in range mode and null in single mode, which is why the text watcher null-checks
     * every EditText.
     */
    private EditText mEtMax;
    //单值模式
    private Stepper mStepper;
    /**
     * The stepper's own EditText, so stepper buttons and typing edit the same text. It is null in
     * range mode.
     */
    private EditText mEtSingle;

    //标题
    private TextView mTvTitle;

    //表达式相关
    private List<String> mSubscribeList;

    /**
     * 小数位精度格式，未开启精度控制时为空
     * 格式: #0.##...
     */
    private String mDecimalFormatPattern;


    /**
     * Parsed field config. It is never null after initViews because a parse failure falls back to
     * an empty DTO.
     */
    private GeneralFormNumberDTO mGeneralFormNumberDTO;
    /**
     * Only stores the arguments through the base class. Views are built later, in createView.
     */
    public NumberInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO fieldDTO){
        super(context,formLayoutController, fieldDTO);

    }

    /**
     * Delivered on the main thread because it edits views. It recomputes the formula once the form
     * layout has finished loading, and calculate returns at once when there are no subscriptions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event){
        calculate();
    }

    @Override
    public View createView() {
        mRoot = mLayoutInflator.inflate(R.layout.form_component_input_number,null,false);
        initViews();
        // The guard keeps a second createView call from registering twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return mRoot;
    }


    private void initViews(){
        mVsSingle = mRoot.findViewById(R.id.viewstub_single);
        mVsRange = mRoot.findViewById(R.id.viewstub_range);

        // A bad or missing extra is ignored, and the finally block guarantees a usable default DTO
        // so the getters below never hit null.
        try {
            mGeneralFormNumberDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormNumberDTO.class);
        }catch (Exception e){

        }finally {
            if(mGeneralFormNumberDTO == null){
                mGeneralFormNumberDTO = new GeneralFormNumberDTO();
            }
        }

        // Stays null when the saved value is absent or fails to parse. It is only read in editable
        // mode.
        PostGeneralFormNumberValue postGeneralFormNumberValue = null;
        try {
            postGeneralFormNumberValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormNumberValue.class);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Range mode needs an inputMode that is present and equal to the RANGE code. A null
        // inputMode gives single mode.
        mSupportRange = (mGeneralFormNumberDTO.getInputMode() != null && mGeneralFormNumberDTO.getInputMode().byteValue() == GeneralFormFieldModeType.RANGE.getCode());

        if(mSupportRange){
            View rootView = mVsRange.inflate();

            mTvTitle = rootView.findViewById(R.id.tv_title);
            FormUtils.formatTitle(mTvTitle,mFormFieldDTO.getFieldName(),mIsRequire && !mReadOnly);
            mEtMin = rootView.findViewById(R.id.et_min);
            mEtMax = rootView.findViewById(R.id.et_max);


            if(!Utils.isNullString(mGeneralFormNumberDTO.getPlaceholder()))
                mEtMin.setHint(mGeneralFormNumberDTO.getPlaceholder());

            if(!Utils.isNullString(mGeneralFormNumberDTO.getPlaceholderB()))
                mEtMax.setHint(mGeneralFormNumberDTO.getPlaceholderB());

            // A single default value is written into both the min and the max box.
            if(!Utils.isNullString(mGeneralFormNumberDTO.getDefaultValue()))
                mEtMin.setText(mGeneralFormNumberDTO.getDefaultValue());

            if(!Utils.isNullString(mGeneralFormNumberDTO.getDefaultValue()))
                mEtMax.setText(mGeneralFormNumberDTO.getDefaultValue());


            // In read-only mode the saved value is not applied. Only the default is shown, or the
            // form_empty text when nothing is set.
            if(mReadOnly){
                mEtMin.setEnabled(false);
                mEtMax.setEnabled(false);

                if(Utils.isNullString(mEtMin.getText().toString())){
                    mEtMin.setText(R.string.form_empty);
                }

                if(Utils.isNullString(mEtMax.getText().toString())){
                    mEtMax.setText(R.string.form_empty);
                }
            }else{
                // Editable mode lets saved texts override the defaults: index 0 fills min and
                // index 1 fills max. A one-element array changes only min.
                if(postGeneralFormNumberValue != null && postGeneralFormNumberValue.getTexts() != null){
                    if(postGeneralFormNumberValue.getTexts().length > 0){
                        mEtMin.setText(postGeneralFormNumberValue.getTexts()[0]);
                    }

                    if(postGeneralFormNumberValue.getTexts().length > 1){
                        mEtMax.setText(postGeneralFormNumberValue.getTexts()[1]);
                    }
                }
            }

            // Watchers are added after the initial texts are set, so filling the boxes posts no
            // update events.
            mEtMin.addTextChangedListener(mTextWatcher);
            mEtMax.addTextChangedListener(mTextWatcher);
        }else{
            View rootView = mVsSingle.inflate();

            mTvTitle = rootView.findViewById(R.id.tv_title);
            FormUtils.formatTitle(mTvTitle,mFormFieldDTO.getFieldName(),mIsRequire && !mReadOnly);
            LinearLayout layoutContainer = rootView.findViewById(R.id.layout_input_container);
            mStepper = rootView.findViewById(R.id.stepper);
            mEtSingle = mStepper.getEditText();

            // Must run before floatDigitsAfterPoint and setDecimalFormatPattern below, because
            // both read mDecimalFormatPattern.
            initDecimalFormatPattern();

            //设置占位文字
            if(!Utils.isNullString(mGeneralFormNumberDTO.getPlaceholder()))
                mEtSingle.setHint(mGeneralFormNumberDTO.getPlaceholder());

            //设置默认值
            if(!Utils.isNullString(mGeneralFormNumberDTO.getDefaultValue())){
                // The default is shown formatted to the configured precision, and its raw text
                // also becomes the formula later passed to mFormCalculator.subscribe.
                mEtSingle.setText(mGeneralFormNumberDTO.getDefaultValue());
                floatDigitsAfterPoint();
                mFormula = mGeneralFormNumberDTO.getDefaultValue();
            }

            //初始化取值范围
            if(mGeneralFormNumberDTO.getInputLimit() != null && mGeneralFormNumberDTO.getInputLimit().byteValue() == TrueOrFalseFlag.TRUE.getCode()){
                // Bounds apply only when inputLimit is TRUE. intValue truncates them, so a min of
                // 2.7 becomes 2.
                if(mGeneralFormNumberDTO.getMin() != null){
                    mStepper.setMin(mGeneralFormNumberDTO.getMin().intValue());
                }

                if(mGeneralFormNumberDTO.getMax() != null){
                    mStepper.setMax(mGeneralFormNumberDTO.getMax().intValue());
                }
            }

            //设置步长因子
            if(mGeneralFormNumberDTO.getStep() != null){
                mStepper.setStepLength(mGeneralFormNumberDTO.getStep().floatValue());
            }

            // Step buttons are enabled only when stepStatus is present and TRUE.
            mStepper.setStepEnable(mGeneralFormNumberDTO.getStepStatus() != null && mGeneralFormNumberDTO.getStepStatus().byteValue()==TrueOrFalseFlag.TRUE.getCode());
            mStepper.setDecimalFormatPattern(mDecimalFormatPattern);

            //单位与单位位置
            if(mGeneralFormNumberDTO.getUnitDisplay()!=null && mGeneralFormNumberDTO.getUnitDisplay().byteValue() == TrueOrFalseFlag.TRUE.getCode()){
                // A null unitPosition or the value 1 puts the unit after the number. Any other
                // value puts it before.
                if(mGeneralFormNumberDTO.getUnitPosition() == null || mGeneralFormNumberDTO.getUnitPosition().byteValue() == 1){
                    //后置
                    mStepper.setSubFixUnit(mGeneralFormNumberDTO.getUnit());
                }else{
                    //前置
                    mStepper.setPrefixUnit(mGeneralFormNumberDTO.getUnit());
                }
            }

            mEtSingle.setOnFocusChangeListener(mOnSingleFocusChangeListener);

            // The listener removes itself after the first layout pass, so the stepper's maximum
            // width is taken once from the container's laid-out width.
            layoutContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    mStepper.setMaxWidth(layoutContainer.getWidth());
                    layoutContainer.removeOnLayoutChangeListener(this);
                }
            });

            // Read-only mode ignores the saved value. An empty box shows the form_empty text,
            // which the rest of the class then treats as the field's text.
            if(mReadOnly){
                mStepper.setReadOnly(true);
                if(Utils.isNullString(mEtSingle.getText().toString())){
                    mEtSingle.setText(R.string.form_empty);
                }
            }else{
                if(postGeneralFormNumberValue != null && postGeneralFormNumberValue.getText() != null){
                    mEtSingle.setText(postGeneralFormNumberValue.getText());
                }
            }


            // Subscribing happens after all initial texts are set. The watcher is attached last so
            // the setup writes do not notify the data pool.
            mSubscribeList = mFormCalculator.subscribe(mFormula);
            mEtSingle.addTextChangedListener(mTextWatcher);

            // The component observes the data pool only when the formula references other keys.
            if(CollectionUtils.isNotEmpty(mSubscribeList)){
                DataPoolHelper.registDataObserver(mFormCalculator.getKey(),this);
            }

        }

    }

    /**
     * Only required fields are checked. A non-required field returns isEmpty false and no message.
     * For a required field, errorMsg is set to the empty hint even when no problem was found,
     * unless an early return set a range or bounds message.
     */
    @Override
    public CheckResult checkInput(boolean resetColor) {
        CheckResult checkResult = new CheckResult();
        checkResult.isEmpty = false;
        if(mIsRequire){
            if(mSupportRange){
                String sMin = mEtMin.getText().toString();
                String sMax = mEtMax.getText().toString();

                if(Utils.isNullString(sMin)){
                    checkResult.isEmpty = true;
                    checkResult.isValid = false;
                }

                if(Utils.isNullString(sMax)){
                    checkResult.isEmpty = true;
                    checkResult.isValid = false;
                }

                // An empty box makes parseDouble throw, and the catch falls through to the generic
                // empty message. Only reversed bounds, such as min 9 and max 3, return early.
                try {
                    double minValue = Double.parseDouble(sMin);
                    double maxValue = Double.parseDouble(sMax);
                    if(maxValue < minValue){
                        checkResult.isEmpty = false;
                        checkResult.isValid = false;
                        checkResult.errorMsg = mFormFieldDTO.getFieldName() + "存在数字范围异常！";

                        // With resetColor true the check leaves colours alone. Otherwise the
                        // offending boxes turn red until the next edit resets them.
                        if(!resetColor){
                            mEtMin.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
                            mEtMax.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
                        }
                        return  checkResult;
                    }
                }catch (Exception e){
                }

            }else{
                String sValue = mEtSingle.getText().toString();
                if(Utils.isNullString(sValue)){
                    checkResult.isEmpty = true;
                    checkResult.isValid = false;
                }

                // The value is compared with the stepper's limits, and a value outside them
                // returns at once with a message naming both limits. Empty or non-numeric text
                // throws NumberFormatException and is skipped.
                try {
                    double value = Double.parseDouble(sValue);
                    double min = mStepper.getMinLimit();
                    double max = mStepper.getMaxLimit();
                    if(value < min || value > max){
                        if(!resetColor){
                            mEtSingle.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
                        }
                        checkResult.isEmpty = false;
                        checkResult.isValid = false;
                        checkResult.errorMsg =  mFormFieldDTO.getFieldName() + "只允许输入" + mStepper.getMinLimit() + "至" + mStepper.getMaxLimit() +"之间的数字";
                        return  checkResult;
                    }
                }catch (NumberFormatException e){
                }
            }
            // Reached whenever no range or bounds error caused an early return.
            checkResult.errorMsg = mContext.getString(R.string.form_edit_empty_hint,mFormFieldDTO.getFieldName());
        }

        return checkResult;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // Range mode stores both texts as an array even if they are empty. Single mode stores one
        // formatted text. The same DTO instance is mutated and returned.
        PostGeneralFormNumberValue postGeneralFormNumberValue = new PostGeneralFormNumberValue();
        if(mSupportRange){
            postGeneralFormNumberValue.setTexts(new String[]{mEtMin.getText().toString(),mEtMax.getText().toString()});
        }else{
            // Formatting rewrites the EditText, which fires the text watcher and so posts an
            // update event during serialisation.
            floatDigitsAfterPoint();
            postGeneralFormNumberValue.setText(mEtSingle.getText().toString());

        }
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(postGeneralFormNumberValue));
        return mFormFieldDTO;
    }

    @Override
    public int getTitleViewWidth() {
        // measure(0,0) passes UNSPECIFIED specs, giving the title's natural width. Range mode and
        // a missing title use the base width instead.
        if(mSupportRange|| mTvTitle == null)
            return super.getTitleViewWidth();

        mTvTitle.measure(0,0);
        return mTvTitle.getMeasuredWidth();

    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
        // Only the single-mode title is resized to the shared width.
        if(!mSupportRange){
             mTvTitle.setWidth(width);
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in createView so the bus drops its reference to this view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getData() {
        // Range mode returns "min~max" only when both are filled, so "3" and "8" give "3~8", and a
        // missing side gives "". Single mode returns the raw text.
        if(mSupportRange){
            String sMin = mEtMin.getText().toString();
            String sMax = mEtMax.getText().toString();
            if(!Utils.isNullString(sMin) && !Utils.isNullString(sMax)){
                return sMin + "~" + sMax;
            }

            return "";

        }else{
            return mEtSingle.getText().toString();
        }
    }

    @Override
    public void onDataChanged(String renameKey) {
        // Recomputes only for read-only fields, and only when the changed key is one the formula
        // subscribed to.
        if(mReadOnly && mSubscribeList != null && mSubscribeList.contains(renameKey)){
            calculate();
        }
    }

    private void calculate(){

        // No subscriptions means nothing to compute. This also covers range mode, where
        // mSubscribeList stays null and mEtSingle is never touched.
        if(!CollectionUtils.isNotEmpty(mSubscribeList)){
            return;
        }

        BigDecimal result = null;
        try {
            // A component nested in a parent passes its position to the calculator. A top-level
            // one passes null.
            if(mFormLayoutController.getParentComponent() != null){
                result = mFormCalculator.calculate(mFormula, mFormLayoutController.getPosition());
            }else{
                result = mFormCalculator.calculate(mFormula, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A result is formatted to the field's precision with the cursor placed at the end. A null
        // result, including one left by an exception, clears the field.
        if(result != null){
            mEtSingle.setText(precisionFormat(result.doubleValue()));
            mEtSingle.setSelection(mEtSingle.getText().toString().length());
        }else{
            mEtSingle.setText("");
        }
    }

    //一旦发生改变就记录动态数据
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any edit restores the normal colour of every box, undoing red from checkInput, and then
        // publishes the change on both the EventBus and the data pool.
        @Override
        public void afterTextChanged(Editable s) {
            if(mEtMin != null){
                mEtMin.setTextColor(ContextCompat.getColor(mContext,R.color.form_color));
            }

            if(mEtMax != null){
                mEtMax.setTextColor(ContextCompat.getColor(mContext,R.color.form_color));
            }

            if(mEtSingle != null){
                mEtSingle.setTextColor(ContextCompat.getColor(mContext,R.color.form_color));
            }

            EventBus.getDefault().post(new FormInputUpdateEvent());
            //变量池
            DataPoolHelper.notifyChange(mFormCalculator.getKey(),getDataTag());
        }

    };


    /**
     * 失效后保留小数位，只支持数字格式
     */
    private void floatDigitsAfterPoint(){
        // Text that does not parse, such as "", "-" or the form_empty text, is left unchanged.
        // With pattern "#0.##", "3.456" becomes "3.46". With no pattern, "5.0" becomes "5".
        try {
            double value = Double.parseDouble(mEtSingle.getText().toString());
            mEtSingle.setText(precisionFormat(value));
        }catch (Exception e){

        }
    }

    /**
     * Min最大值校验
     */
    private View.OnFocusChangeListener mOnMinMaxFocusChangeListener = (v,hasFocus)->{
        // Integer parsing means decimal text such as "2.5" throws and is only logged. For whole
        // numbers a max below min is raised to min, so 9 and 3 become 9 and 9.
        String sMin = mEtMin.getText().toString();
        String sMax = mEtMax.getText().toString();

        try {
            int minValue = Integer.parseInt(sMin);
            int maxValue = Integer.parseInt(sMax);

            if(maxValue < minValue){
                mEtMax.setText(String.valueOf(minValue));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    };

    /**
     * 失去焦点后保留n位精度
     */
    private View.OnFocusChangeListener mOnSingleFocusChangeListener = (v,hasFocus)->{
        // Formatting is applied only when focus is lost, so the text is not rewritten while the
        // user types.
        if(!hasFocus){
            floatDigitsAfterPoint();
        }
    };

    /**
     * Precision counts only when precisionStatus is TRUE. For example, precision 3 builds
     * "#0.###", while null, 0 or a negative value gives "", meaning no fixed precision.
     */
    private void initDecimalFormatPattern(){
        Integer decimalPrecision = null;
        if(mGeneralFormNumberDTO.getPrecisionStatus() != null && mGeneralFormNumberDTO.getPrecisionStatus().byteValue() == TrueOrFalseFlag.TRUE.getCode()){
            decimalPrecision = mGeneralFormNumberDTO.getPrecision();
        }

        StringBuilder formatPattern = null;
        if(decimalPrecision != null && decimalPrecision.intValue() > 0){
            formatPattern = new StringBuilder("#0");
            for(int i = 0; i < decimalPrecision.intValue(); i++){
                if(i == 0){
                    formatPattern.append(".");
                }
                formatPattern.append("#");
            }
        }

        mDecimalFormatPattern = (formatPattern == null ? "" : formatPattern.toString());
    }

    /**
     * 小数点精度格式化
     */
    private String precisionFormat(Double value){
        // A null value formats as "0".
        if(value == null){
            return "0";
        }

        // With no pattern, whole values lose the ".0", so 4.0 gives "4" while 4.5 stays "4.5".
        // Values beyond int range never equal their truncation and keep Double's form, such as
        // "1.0E10".
        if(Utils.isNullString(mDecimalFormatPattern)){
            int intValue = value.intValue();
            if(intValue == value){
                return String.valueOf(intValue);
            }
            return String.valueOf(value);
        }else{
            //小数点精度规定
            DecimalFormat decimalFormat = new DecimalFormat(mDecimalFormatPattern, DecimalFormatSymbols.getInstance(Locale.US));
            String v= decimalFormat.format(value);
            return v;
        }

    }
}
