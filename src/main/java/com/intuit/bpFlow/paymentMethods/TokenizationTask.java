/*
 * A background task that exchanges a card number and CVV for a token ID. run builds a
 * TokenizationInput and hands it to TokenizationService.tokenize. The task completes through
 * setTaskResult, carrying the token ID on success or the exception on failure. The result is set
 * from the service callback, so it arrives whenever tokenize calls back, which need not be before
 * run returns.
 */
package com.intuit.bpFlow.paymentMethods;

import android.content.Context;

import com.intuit.bp.model.tokenization.TokenizationInput;
import com.intuit.bp.model.tokenization.TokenizationResult;
import com.intuit.bp.services.TokenizationService;
import com.intuit.service.ServiceCaller;
import com.nordeLio.infra.backgroundTasksExecution.FailureTaskResult;
import com.nordeLio.infra.backgroundTasksExecution.SuccessTaskResult;
import com.nordeLio.infra.backgroundTasksExecution.Task;

public class TokenizationTask  extends Task<String> {

    /**
     * These values are captured at construction and read only when run executes.
     */
    private Context context;
    private String cardNumber;
    private String cvv;

    public TokenizationTask(Context context, String cardNumber, String cvv){
        this.context = context;
        this.cardNumber = cardNumber;
        this.cvv = cvv;

    }

    @Override
    public void run(){
        TokenizationInput tokenizationInput = new TokenizationInput();
        tokenizationInput.setCardNumber(this.cardNumber);
        tokenizationInput.setCvvNumber(this.cvv);
        TokenizationService tokenizationService =
                new TokenizationService(context);
        tokenizationService.tokenize(tokenizationInput, new ServiceCaller<TokenizationResult>() {
            public void success(TokenizationResult result) {
                setTaskResult(new SuccessTaskResult<String>(result.getTokenID()));
            }

            public void failure(Exception e) {
                setTaskResult(new FailureTaskResult(e));
            }
        });
    }
}
