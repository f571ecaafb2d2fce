/*
 * Builds the password sign-in request for the access server and interprets its reply. Callers fill
 * in the access token, credentials, scopes and related values through the setters before calling
 * generateRequest. That method posts a JSON body with a bearer header plus offering,
 * risk-profiling and captcha headers. handleSpecificMFATransactionResponse then sets the captcha
 * flag, restricted mode, challenge options, primary flag and authorization code, which the getters
 * expose once the response is handled.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.signinviaaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationServerException;
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.transactions.OAuth2ClientResponseV2;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.IUSResponse;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.migration.MigrationContext;
import com.intuit.spc.authorization.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInViaAccessTransaction extends BaseMFATransaction {

	private String mAccessToken = null;
	private String mUserName = null;
	private String mPassword = null;
    private String mNamespaceId = null;
    private String mRealmId = null;
	private Collection<String> mScopes = null;
	/**
	 * Stays null unless the reply passed one of the accepted action branches; a captcha demand or
	 * any thrown error leaves it unset.
	 */
	private String mAuthorizationCode = null;
	/**
	 * True when the server asks for evaluation through a response header or answers with a
	 * challenge action.
	 */
	private boolean mRestrictedMode = false;
	private List<ChallengeOption> challengeOptions = null;
	/**
	 * Set when any offered challenge is marked primary, and always for the synthesized post-auth
	 * challenge.
	 */
	public boolean isPrimary = false;
    private boolean mCaptchaRequired = false;
	/**
	 * Sent as a header only when non-null.
	 */
	private String captchaToken;
	private boolean mUpdatePasswordRequired = false;
	private Map<String,String> mOfferingInfo;
	private Integer targetAAL;
	@Nullable
	private MigrationContext migrationContext;

	@Nullable
	public MigrationContext getMigrationContext() {
		return migrationContext;
	}

	public void setMigrationContext(@Nullable MigrationContext migrationContext) {
		this.migrationContext = migrationContext;
	}

	public void setCaptchaToken(String captchaToken){
		this.captchaToken = captchaToken;
	}

	public boolean isCaptchaRequired() {
        return mCaptchaRequired;
    }

	public boolean isUpdatePasswordRequired() {
		return mUpdatePasswordRequired;
	}

	public boolean isPrimary() {
		return isPrimary;
	}

	public SignInViaAccessTransaction(AuthorizationClient authorizationClient, @NonNull String intuitSessionId, String intuitErrorContext) {
		super(authorizationClient, intuitSessionId, intuitErrorContext);
	}

	@Override
	public String getAccessToken() {
		return mAccessToken;
	}

	@Override
	public void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public Collection<String> getScopes() {
		return mScopes;
	}

	public void setScopes(Collection<String> scopes) {
		mScopes = scopes;
	}

    public String getRealmId() {
		return mRealmId;
	}

	public void setRealmId(String realmId) {
		mRealmId = realmId;
	}

	public String getNamespaceId() {
		return mNamespaceId;
	}

	public void setNamespaceId(String namespaceId) {
		this.mNamespaceId = namespaceId;
	}

	public String getAuthorizationCode() {
		return mAuthorizationCode;
	}
   
	public Map<String,String> getOfferingInfo(){
		return mOfferingInfo;
	}

	public void setTargetAAL(Integer targetAAL) {
		this.targetAAL = targetAAL;
	}

	public Integer getTargetAAL() {
		return targetAAL;
	}


	public void setOfferingInfo( Map<String,String> OfferingInfo){
		this.mOfferingInfo = OfferingInfo;
	}



	public void setAuthorizationCode(String authorizationCode) {
		mAuthorizationCode = authorizationCode;
	}

	public boolean getRestrictedMode(){
		return mRestrictedMode;
	}

	public List<ChallengeOption> getChallengeOptions() {
		return challengeOptions;
	}

	@Override
	public HttpClient.Request generateRequest(URL accessServerBaseURL) throws MalformedURLException, UnsupportedEncodingException {
		String REQUEST_ID = "SignInViaAccess";

		String relativeUrl = "v2/oauth2codes/sign_in";
		// Migrated users use a separate path with its placeholders filled from the migration
		// context, e.g. acquisition ID A1 and namespace N give
		// v2/oauth2codes/migrated_user/sign_in/A1/N.
		if(migrationContext != null){
			relativeUrl = "v2/oauth2codes/migrated_user/sign_in/{acquisitionId}/{acquisitionNamespace}"
					.replace("{acquisitionId}", migrationContext.getAcquisitionId())
					.replace("{acquisitionNamespace}", migrationContext.getAcquisitionNamespace());
		}
		// The base URL is joined by string concatenation, so it needs a trailing slash.
		URL url = new URL(accessServerBaseURL.toString() + relativeUrl);

		// The access token set beforehand is the bearer credential for this call.
		String authHeader = "Bearer " + mAccessToken;

		Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", authHeader);

    
        headers.put("Content-Type", "application/json");

		if (mOfferingInfo != null){
			Gson gson = new Gson();
			// Offering info travels as a JSON object in a header, e.g. a map with key k and value
			// v becomes {"k":"v"}.
			String json = gson.toJson(mOfferingInfo);
			headers.put("intuit_offering_info", json);
		}

		// Added after the fixed headers, so a risk-profiling header with the same name replaces
		// one set above.
		headers.putAll(getRiskProfilingHeaders());

		if (captchaToken!=null){
			headers.put("intuit_captcha_response",captchaToken);
		}

		// Lists the challenge types this client can handle, separated by spaces.
		headers.put("intuit_accept_authchallenge","sms_otp voice_otp email_otp idp totp sms_oow pwd_reset username_reset post_auth_challenges consent_7216_ty18 captcha care");

		OAuth2ClientSignInRequest signInRequest = new OAuth2ClientSignInRequest();
		OAuth2CodeRequest oAuth2CodeRequest = new OAuth2CodeRequest();
		// The client ID comes from secure data, not from the setters.
		oAuth2CodeRequest.setClientId(getSecureData().getClientId());
		
		// Scopes are left out of the request when null or empty.
		if (mScopes != null && mScopes.size() > 0) {

			   oAuth2CodeRequest.setScopes(mScopes.toArray(new String[mScopes.size()]));
        }
	    
		signInRequest.setOauth2CodeRequest(oAuth2CodeRequest);
		
		signInRequest.setUsername(mUserName);
		
		signInRequest.setPassword(mPassword);


        signInRequest.setRealmId(mRealmId);

	    signInRequest.setNamespaceId(mNamespaceId);

	    // Target AAL is sent as text, e.g. 2 becomes "2", and is omitted when null.
	    if (targetAAL != null) {
	    	signInRequest.setTargetAAL(targetAAL.toString());
		}

		byte[] contentBody = signInRequest.toData();

		return new HttpClient.Request(REQUEST_ID, url, HttpClient.Request.Method.POST, headers, contentBody);
	}

	@Override
        public void handleSpecificMFATransactionResponse(HttpClient.Response response) throws NetworkCommunicationException {

		// Any status other than 200 becomes an IdentityServerException built from the body; the
		// UI-required flag is true only when a risk-profiling error context is present.
		if (response == null || response.getStatusCode() != 200) {
	            boolean isUiRequired = CommonUtil.notNullOrEmpty(getRiskProfilingErrorContext());
	            IUSResponse errorUSResponse = new IUSResponse(response.getContent(), IdentityServerException.IdentityServerErrorOperationContext.SignIn, isUiRequired);
		    throw IdentityServerException.createIdentityServerException(response.getStatusCode(), getAndroidContext(), errorUSResponse);
		}

		OAuth2ClientResponseV2 oAuth2ClientResponse = new OAuth2ClientResponseV2(response.getContent());

		// The user ID pseudonym is stored before the outcome checks, so it is kept even if a later
		// check throws.
		if (oAuth2ClientResponse.getoAuth2CodeResponse() != null && oAuth2ClientResponse.getoAuth2CodeResponse().getUserIdPseudonym() != null) {
			UserIdPseudonym.setUserIdPseudonym(getAuthorizationClient(), oAuth2ClientResponse.getoAuth2CodeResponse().getUserIdPseudonym());
		}

		// A challenge that includes a captcha option returns at once with only the captcha flag
		// set, skipping the error check and the authorization code.
		if(oAuth2ClientResponse.getAction() != null && oAuth2ClientResponse.getAction().equalsIgnoreCase("CHALLENGE")){
			List<ChallengeOption> options = oAuth2ClientResponse.getChallengeOptions();
			for(ChallengeOption option: options){
				if(option.getType() == AuthChallenge.CAPTCHA){
					mCaptchaRequired = true;
					Logger.getInstance().logInfo("CAPTCHA required!");
					return;
				}
			}
		}

		// The body's error field must read success, in any letter case, for the sign-in to
		// continue.
		if (!"success".equalsIgnoreCase(oAuth2ClientResponse.getError())) {
			throw AuthorizationServerException.createAuthorizationServerException(response.getStatusCode(),
				getAndroidContext(), oAuth2ClientResponse.getError(), oAuth2ClientResponse.getErrorDescription());
		}

		mUpdatePasswordRequired = oAuth2ClientResponse.isUpdatePasswordRequired();

		// The evaluation header takes precedence over the action: it yields one primary
		// POST_AUTH_CHALLENGES option whatever the server listed.
		String respHeader = response.getHeaders().getHeaderValue("intuit_requires_evaluation");
                if (respHeader != null && respHeader.equalsIgnoreCase("true")) {

                    mRestrictedMode=true;
                    ChallengeOption challengeOption = new ChallengeOption(AuthChallenge.POST_AUTH_CHALLENGES, true, null,null,null,0L,null);
                    challengeOptions=new ArrayList<>();
                    challengeOptions.add(challengeOption);
                    isPrimary=true;
		}
		else if ("pass".equalsIgnoreCase(oAuth2ClientResponse.getAction())) {
			// A pass action clears restricted mode.
			mRestrictedMode=false;
		}
		else if ("challenge".equalsIgnoreCase(oAuth2ClientResponse.getAction())) {
			mRestrictedMode=true;
			// The server's own options are used, and isPrimary is set if any of them is marked
			// primary; a null list leaves it unchanged.
			challengeOptions=oAuth2ClientResponse.getChallengeOptions();

			if(challengeOptions != null) {
				for (ChallengeOption challengeOption : challengeOptions) {
					if (challengeOption.getPrimary()) {
						isPrimary = true;
						break;
					}
				}
			}
		}
	         
		else {	
		
			// Any other action, including none, counts as unexpected content, and no authorization
			// code is stored.
			throw NetworkCommunicationException.createUnexpectedContentException(getAndroidContext());
		}

		// Reached only through the evaluation, pass or challenge branches.
		mAuthorizationCode = oAuth2ClientResponse.getCode();
	}
}
