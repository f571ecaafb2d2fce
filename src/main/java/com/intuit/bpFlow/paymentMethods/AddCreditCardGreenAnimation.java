/*
 * Progress dialog shown while a background task adds a card. At construction it subscribes to that
 * task's result by id. It supplies the title and step texts for the do_progress layout and hands
 * end-of-animation work to an AddCreditCardEndRunnable. The step texts depend on the activity's
 * current payment method, and the success text embeds the card name. finishPayment continues the
 * payment flow only when the activity has a bill view model.
 */
package com.intuit.bpFlow.paymentMethods;

import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.shared.PaymentFlowActivity;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.netgate.R;
import com.nordeLio.Dialog.ConfigurationProcessing;
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner;

public final class AddCreditCardGreenAnimation extends ConfigurationProcessing {

    /**
     * Used to read string resources and the payment method bean that the step texts depend on.
     */
    PaymentFlowActivity activity;
    /**
     * Id of the background task whose result AddCreditCardResultHandler receives.
     */
    private int taskId;
	private final String cardName;

    public AddCreditCardGreenAnimation(PaymentFlowActivity activity, int taskId, String paymentMethodName) {
        super(activity);
        this.taskId = taskId;
    	this.activity = activity;
		this.cardName = paymentMethodName;

        // Subscribe to the result of the background task that adds the card
        BackgroundTasksRunner.getInstance(getContext()).getResult(this.taskId, new AddCreditCardResultHandler(this), true);
	}

	@Override
    protected Runnable getEndRunnable() {
        // A new runnable is built on each call and given this dialog as its argument.
        return new AddCreditCardEndRunnable(this);
    }

    public enum FailureField {
        NUMBER,
        DATE,
        CCV,
        UNKNOWN,
		HTML_RESPONSE
    }
    
    @Override
    protected String getTitle() {
        return activity.getString(R.string.progress_configure_title);
    }

    @Override
    protected String getFirstText() {
        return getContext().getString(R.string.ach_first_line);
    }

    @Override
    protected String getSecondText() {
        String text = "Contacting card provider";
        PaymentMethodViewModel paymentMethod = this.activity.getPaymentMethodBean();
        PaymentMethod.Type type = paymentMethod.getType();
        
        // The anonymous check comes before the type checks, so an anonymous DEBIT_CARD still gets
        // "Contacting card provider". Any other type, such as ACH, keeps the default text.
        if (paymentMethod.isAnonymous()) {
        	text = "Contacting card provider";
        } else if (PaymentMethod.Type.CREDIT_CARD.equals(type)) {
        	text = "Contacting credit provider";
        } else if (PaymentMethod.Type.DEBIT_CARD.equals(type)) {
        	text = "Contacting bank";
        }
        
        return text;
    }

    @Override
    protected String getThirdText() {
        String text = "Card account verified";
        PaymentMethodViewModel paymentMethod = this.activity.getPaymentMethodBean();
        PaymentMethod.Type type = paymentMethod.getType();
        
        // Uses the same precedence as getSecondText: anonymity wins over type, and types other
        // than credit or debit card keep the generic text.
        if (paymentMethod.isAnonymous()) {
        	text = "Card account verified";
        } else if (PaymentMethod.Type.CREDIT_CARD.equals(type)) {
        	text = "Credit card account verified";
        } else if (PaymentMethod.Type.DEBIT_CARD.equals(type)) {
        	text = "Debit card account verified";
        }
        
        return text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.do_progress;
    }
    
    @Override
    protected String getSuccessText() {
		// The text is success1 + cardName + success2 with no separator added, so any spacing
		// around the name must come from the two resources.
		String firstTxt1 = activity.getString(R.string.progress_configure_success1)+cardName;
		return  firstTxt1 + activity.getString(R.string.progress_configure_success2);
    }
    public static void finishPayment(PaymentFlowActivity bpFlowActivity)
	{
		// Without a bill view model the flow is not continued and the call does nothing.
		if (bpFlowActivity.getBillViewModel() != null)
		{
			PaymentFlowController.getInstance(bpFlowActivity).continueFlow();
		}
	}
	}
