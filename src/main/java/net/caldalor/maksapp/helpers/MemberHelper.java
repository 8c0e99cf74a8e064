/*
 * Keeps one process-wide view of the member by combining the FirebaseAuth current user with a
 * MemberCustomInfo record stored under "members/<uid>" in the realtime database. Sign-in, sign-out
 * and record loads go through setCustomInfo and the notify methods, which call the weakly held
 * listeners, queue server requests and send a Netmera event. getField reads a Field from the auth
 * user or from the cached record, matching each Field's store location. The account methods pass
 * work to the current FirebaseUser and hand the task result to the caller's OnCompleteListener.
 */
package net.caldalor.maksapp.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.netmera.Netmera;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.caldalor.maksapp.fcm.netmera.NetmeraLoginStatusChanged;
import net.caldalor.maksapp.fragment.front.membership.BaseMembershipFragment;
import net.caldalor.maksapp.interfaces.helper.MemberHelperListener;
import net.caldalor.maksapp.manager.CompetitionManager;
import net.caldalor.maksapp.manager.FBRealtimeDatabaseManager;
import net.caldalor.maksapp.models.MemberCustomInfo;
import net.caldalor.mframework.manager.network.SingletonRequestQueue;
import net.caldalor.mframework.network.request.json.MJsonRequest;
import net.caldalor.mframework.network.request.json.factory.JsonRequestFactory;

public class MemberHelper {

	//region Constants

	private static final String DB_PATH_MEMBERS = "members";
	private static final String IS_DELETED_KEY = "isDeleted";

	//endregion

	//region Types

	public enum FieldStoreLocation {
		/**
		 * FB_AUTH fields are read from the FirebaseUser; FB_REALTIME_DB fields are read from the
		 * cached MemberCustomInfo, so they stay null until a record is created or fetched.
		 */
		FB_AUTH,
		FB_REALTIME_DB,
	}

	/**
	 * Derived on each call from the current auth user; nothing here caches it.
	 */
	public enum MemberStatus {
		SIGNED_OUT,
		SIGNED_IN_BUT_NO_EMAIL_VERIFICATION,
		SIGNED_IN
	}

	public enum Field {
		uID(FieldStoreLocation.FB_AUTH),
		EMAIL(FieldStoreLocation.FB_AUTH),
		IS_EMAIL_VERIFIED(FieldStoreLocation.FB_AUTH),

		PHONE_NUMBER(FieldStoreLocation.FB_REALTIME_DB),
		PHOTO_URL(FieldStoreLocation.FB_AUTH),

		DISPLAY_NAME(FieldStoreLocation.FB_AUTH),
		NICKNAME(FieldStoreLocation.FB_REALTIME_DB),
		IS_NICKNAME_EDITABLE(FieldStoreLocation.FB_REALTIME_DB),

		NAME(FieldStoreLocation.FB_REALTIME_DB),
		SURNAME(FieldStoreLocation.FB_REALTIME_DB),

		PROVIDER_ID(FieldStoreLocation.FB_REALTIME_DB),

		LAST_EMAIL_VERIFICATION_LINK_SENT_TIME(FieldStoreLocation.FB_REALTIME_DB);

		private final FieldStoreLocation storeLocation;

		Field(FieldStoreLocation storeLocation) {
			this.storeLocation = storeLocation;
		}

		public FieldStoreLocation getStoreLocation() {
			return storeLocation;
		}

		/**
		 * Only the six listed fields are always editable, and NICKNAME is editable only when the
		 * stored flag reads Boolean true. Every other field, such as uID, PROVIDER_ID and
		 * IS_EMAIL_VERIFIED, returns false.
		 */
		public boolean isEditable(MemberHelper memberHelper) {
			boolean result = false;
			switch (this) {
				case EMAIL:
				case PHONE_NUMBER:
				case PHOTO_URL:
				case DISPLAY_NAME:
				case NAME:
				case SURNAME:
					result = true;
					break;
				case NICKNAME:
					// A missing record or a missing flag yields null here, which leaves the
					// nickname read-only.
					Boolean editable = memberHelper.getField(Field.IS_NICKNAME_EDITABLE, Boolean.class);
					if (editable != null) {
						result = editable;
					}
					break;
			}
			return result;
		}
	}

	public interface IsMemberCustomInfoUniqueListener {
		void isMemberCustomInfoUnique(boolean unique);
	}

	//endregion

	//region Fields

	private static MemberHelper INSTANCE;

	private FirebaseAuth firebaseAuth;
	/**
	 * Cached copy of the member's database record; it is null while signed out or before the first
	 * fetch completes.
	 */
	private MemberCustomInfo customInfo;

	private String iId;

	/**
	 * Listeners are held weakly, so registering does not keep them alive; the caller must hold its
	 * own strong reference.
	 */
	private List<WeakReference<MemberHelperListener>> listeners;

	//endregion

	//region Constructor

	private MemberHelper() {
		super();
	}

	//endregion

	//region Custom Getters

	public static MemberHelper getInstance() {
		// Creation also starts an asynchronous fetch of the record when a user is already signed
		// in from an earlier session.
		if (INSTANCE == null) {
			INSTANCE = new MemberHelper();
			INSTANCE.initialize();
		}
		return INSTANCE;
	}

	//endregion

	//region Initialization

	private void initialize() {
		initializeListeners();
		fetchMemberCustomInfo();
	}

	private void initializeListeners() {
		if (listeners == null) {
			listeners = new ArrayList<>();
		}
	}

	//endregion

	//region Helpers

	private void fetchMemberCustomInfo() {
		MemberStatus memberStatus = getMemberStatus();
		// Unverified members also get their record loaded, so profile fields work before
		// verification.
		if (memberStatus == MemberStatus.SIGNED_IN_BUT_NO_EMAIL_VERIFICATION || memberStatus == MemberStatus.SIGNED_IN) {
			String memberId = getField(MemberHelper.Field.uID, String.class);
			if (memberId != null) {
				Query ref = FBRealtimeDatabaseManager.getInstance().getDatabaseReferance(FBRealtimeDatabaseManager.DatabaseType.DEFAULT, DB_PATH_MEMBERS);
				if (ref != null) {
					// Filtering by key on the uid matches at most the one member node; if no node
					// exists, customInfo keeps its previous value and no listener is called.
					ref.orderByKey().equalTo(memberId).addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							if (dataSnapshot.exists() && dataSnapshot.hasChildren()) {
								for (DataSnapshot child : dataSnapshot.getChildren()) {
									setCustomInfo(child.getValue(MemberCustomInfo.class));
								}
							}
						}

						@Override
						public void onCancelled(@NonNull DatabaseError databaseError) {
							return;
						}
					});
				}
			}
		}
	}

	private MemberCustomInfo createCustomInfo(AuthResult authResult) {
	    MemberCustomInfo result = null;

		AdditionalUserInfo info = authResult.getAdditionalUserInfo();
		if (info != null) {
			String providerId;
			// An empty or null provider id falls back to "password", the value used for email
			// sign-up.
			if (info.getProviderId() != null && !info.getProviderId().isEmpty()) {
				providerId = info.getProviderId();
			}
			else {
				providerId = "password";
			}
			FirebaseUser firebaseUser = authResult.getUser();
			if (firebaseUser != null) {
				result = new MemberCustomInfo();
				result.providerId = providerId;
				// The nickname starts as the uid, which gives each new member a distinct nickname.
				result.nickname = firebaseUser.getUid();
				if (!firebaseUser.isEmailVerified()) {
					// Passing false only stamps the send time on this new object; it is stored
					// later when signInMember calls updateMemberCustomInfo.
					sendEmailVerificationEmail(result, false, null);
				}
				// Each provider returns its profile under different keys: Twitter gives only
				// "name", while Google and Facebook split first and last names. Other providers
				// leave name and surname null.
				switch (providerId) {
					case "twitter.com":
						Map<String, Object> profile = info.getProfile();
						if (profile != null) {
							Object name = profile.get("name");
							if (name != null) {
								result.name = name.toString();
							}
						}
						break;
					case "google.com":
						profile = info.getProfile();
						if (profile != null) {
							Object givenName = profile.get("given_name");
							if (givenName != null) {
								result.name = givenName.toString();
							}
							Object familyName = profile.get("family_name");
							if (familyName != null) {
								result.surname = familyName.toString();
							}
						}
						break;
					case "facebook.com":
						profile = info.getProfile();
						if (profile != null) {
							Object firstName = profile.get("first_name");
							if (firstName != null) {
								result.name = firstName.toString();
							}
							Object lastName = profile.get("last_name");
							if (lastName != null) {
								result.surname = lastName.toString();
							}
						}
						break;
					default:
						break;
				}
			}
		}

		return result;
    }

    private void postNotifyListenersOnLoginStatusChanged() {
	    NetmeraLoginStatusChanged loginStatusChanged = new NetmeraLoginStatusChanged();
	    // Computed after the listeners have run, so the event carries the status those listeners
	    // just saw.
	    loginStatusChanged.setIsLoggedIn(isMemberSignedIn());

	    Netmera.sendEvent(loginStatusChanged);
    }

	private void preNotifyListenersOnLoginStatusChanged() {
		// do nothing
	}

	private void notifyListenersOnLoginStatusChanged() {
		preNotifyListenersOnLoginStatusChanged();

		// The list is iterated directly, so a listener must not add or remove listeners inside its
		// callback. Cleared references are skipped.
		for (WeakReference<MemberHelperListener> weakRef : listeners) {
			MemberHelperListener listener = weakRef.get();
			if (listener != null) {
				listener.onLoginStatusChangedListener(getMemberStatus());
			}
		}

		postNotifyListenersOnLoginStatusChanged();
	}

	private void preNotifyListenersOnMemberCustomInfoChanged() {
		// Runs before the listeners on every record change, including sign-out, where customInfo
		// is null.
		postLoginHash();
		postCompetitionLogin();
	}

	private void postNotifyListenersOnMemberCustomInfoChanged() {
		// do nothing
	}

	public void notifyListenersOnMemberCustomInfoChanged() {
		preNotifyListenersOnMemberCustomInfoChanged();

		for (WeakReference<MemberHelperListener> weakRef : listeners) {
			MemberHelperListener listener = weakRef.get();
			if (listener != null) {
				listener.onMemberCustomInfoChangedListener(getMemberStatus());
			}
		}

		postNotifyListenersOnMemberCustomInfoChanged();
	}

	public void postCompetitionLogin() {
		// The competition login request is queued only when MaksAppHelper reports isWEBASLAN.
		if (MaksAppHelper.getInstance().isWEBASLAN()) {
			CompetitionManager competitionManager = CompetitionManager.getInstance();
			if (competitionManager != null) {
				TreeMap<String, String> params = competitionManager.getCompetitionGenericParams();

				MJsonRequest request = JsonRequestFactory.getInstance().build("PostCompetitionLogin", params, null);
				SingletonRequestQueue.getInstance().addToReuqestQueue(request);
			}
		}
	}

	private void postLoginHash() {
		TreeMap<String, String> params = new TreeMap<>();
		params.put("uid", getField(Field.uID, String.class));
		// Only a verified member reports "signIn"; an unverified member reports "signOut". After
		// sign-out, uid is null.
		params.put("status", getMemberStatus() == MemberStatus.SIGNED_IN ? "signIn" : "signOut");

		MJsonRequest request = JsonRequestFactory.getInstance().build("PostLoginHash", params, null);
		SingletonRequestQueue.getInstance().addToReuqestQueue(request);
	}

	private void setCustomInfo(MemberCustomInfo customInfo) {
		this.customInfo = customInfo;
		// Listeners are notified even when the new value is null or unchanged.
		notifyListenersOnMemberCustomInfoChanged();
	}

	//endregion

	//region Visible Helpers

	public void addMemberHelperListener(MemberHelperListener listener) {
		boolean exists = false;
		// Duplicates are detected with equals, so registering the same listener twice keeps a
		// single entry.
		for (WeakReference<MemberHelperListener> ref : listeners) {
			MemberHelperListener temp = ref.get();
			if (temp != null && temp.equals(listener)) {
				exists = true;
				break;
			}
		}
		if (!exists) {
			listeners.add(new WeakReference<>(listener));
		}
	}

	public boolean isMemberSignedIn() {
		return getMemberStatus() == MemberStatus.SIGNED_IN;
	}

	public MemberStatus getMemberStatus() {
		MemberStatus result = MemberStatus.SIGNED_OUT;
		if (getCurrentUser() != null) {
			if (getCurrentUser().isEmailVerified()) {
				result = MemberStatus.SIGNED_IN;
			}
			else {
				result = MemberStatus.SIGNED_IN_BUT_NO_EMAIL_VERIFICATION;
			}
		}
		return result;
	}

	public FirebaseAuth getFirebaseAuth() {
		if (firebaseAuth == null) {
			// Obtained on first use and reused afterwards.
			firebaseAuth = FirebaseAuth.getInstance();
		}
		return firebaseAuth;
	}

	@Nullable
	public FirebaseUser getCurrentUser() {
		return getFirebaseAuth().getCurrentUser();
	}

	public MemberCustomInfo getCustomInfo() {
		return customInfo;
	}

	@Nullable
	public <T> T getField(Field field, Class<T> clazz) {
		T result = null;
		Object value = null;
		FirebaseUser currentUser = getCurrentUser();
		// With no signed-in user, every field, including those from the cached record, reads as
		// null.
		if (currentUser != null) {
			switch (field) {
				case EMAIL:
					value = currentUser.getEmail();
					break;
				case IS_EMAIL_VERIFIED:
					value = currentUser.isEmailVerified();
					break;
				case PHONE_NUMBER:
					value = customInfo != null ? customInfo.phoneNumber : null;
					break;
				case PHOTO_URL:
					value = currentUser.getPhotoUrl();
					break;
				case DISPLAY_NAME:
					value = currentUser.getDisplayName();
					break;
				case NAME:
					value = customInfo != null ? customInfo.name : null;
					break;
				case SURNAME:
					value = customInfo != null ? customInfo.surname : null;
					break;
				case NICKNAME:
					value = customInfo != null ? customInfo.nickname : null;
					break;
				case uID:
					value = currentUser.getUid();
					break;
				case PROVIDER_ID:
					value = customInfo != null ? customInfo.providerId : null;
					break;
				case IS_NICKNAME_EDITABLE:
					value = customInfo != null ? customInfo.isNicknameEditable : null;
					break;
				case LAST_EMAIL_VERIFICATION_LINK_SENT_TIME:
					value = customInfo != null ? customInfo.lastEmailVerificationLinkSentTime : null;
					break;
			}
		}
		// A value of another type gives null rather than an exception; for example, PHOTO_URL
		// asked for as String.class returns null, because getPhotoUrl returns a Uri.
		if (clazz.isInstance(value)) {
			result = clazz.cast(value);
		}
		return result;
	}

	public void updateMemberCustomInfo(OnCompleteListener<Void> completeListener) {
		if (customInfo != null) {
			String memberId = getField(MemberHelper.Field.uID, String.class);
			if (memberId != null && !memberId.isEmpty()) {
				DatabaseReference ref = FBRealtimeDatabaseManager.getInstance().getDatabaseReferance(FBRealtimeDatabaseManager.DatabaseType.DEFAULT, DB_PATH_MEMBERS);
				if (ref != null) {
					// setValue replaces the whole "members/<uid>" node with the cached record.
					// Without a record or a uid, nothing is written and the listener is never
					// called.
					ref.child(memberId).setValue(customInfo).addOnCompleteListener(completeListener);
				}
			}
		}
	}

	public boolean isMemberCustomInfoUnique(String field, String value, IsMemberCustomInfoUniqueListener listener) {
		boolean result = false;
		if (customInfo != null) {
			Query ref = FBRealtimeDatabaseManager.getInstance().getDatabaseReferance(FBRealtimeDatabaseManager.DatabaseType.DEFAULT, DB_PATH_MEMBERS);
			if (ref != null) {
				// The answer arrives only through the listener, and only when a cached record
				// exists. The query covers all members, so the member's own current value also
				// counts as taken.
				ref.orderByChild(field).equalTo(value).addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						// Unique means no member node has the given child equal to the value.
						boolean result = !dataSnapshot.exists() || !dataSnapshot.hasChildren();
						listener.isMemberCustomInfoUnique(result);
					}

					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {
						// A query that could not run answers "not unique", so the caller stops waiting.
						listener.isMemberCustomInfoUnique(false);
					}
				});
			}
		}
		return result;
	}

	//endregion

	//region FirebaseAuth Methods

	public void signInMember(AuthResult authResult) {
		// New users get a record built from the provider profile and saved; returning users have
		// theirs fetched asynchronously. The login status notification below runs in both cases,
		// even when info is null.
		AdditionalUserInfo info = authResult.getAdditionalUserInfo();
		if (info != null) {
		    if (info.isNewUser()) {
		        MemberCustomInfo customInfo = createCustomInfo(authResult);
		        if (customInfo != null) {
		            setCustomInfo(customInfo);
		            // setCustomInfo comes first because updateMemberCustomInfo writes the cached
		            // field and does nothing while it is null.
		            updateMemberCustomInfo(null);
                }
            }
            else {
                fetchMemberCustomInfo();
            }
		}

		notifyListenersOnLoginStatusChanged();
	}

	public void signOutMember() {
		FirebaseAuth firebaseAuth = getFirebaseAuth();
		// Signing out before clearing the record makes the login hash posted by setCustomInfo
		// report "signOut" with a null uid.
		firebaseAuth.signOut();

		setCustomInfo(null);

		notifyListenersOnLoginStatusChanged();
	}

	public void deleteMember(final BaseMembershipFragment fragment) {
		// Only a verified member can delete the account; unverified or signed-out calls do
		// nothing.
		if (isMemberSignedIn()) {
			final String memberId = getField(Field.uID, String.class);
			if (memberId != null) {
				DatabaseReference dbRef = FBRealtimeDatabaseManager.getInstance().getDatabaseReferance(FBRealtimeDatabaseManager.DatabaseType.DEFAULT, DB_PATH_MEMBERS);
				if (dbRef != null) {
					// The deletion flag is written first; the auth account is deleted only after
					// that write succeeds, and the session ends once the account is gone. A failed
					// delete clears the flag again and keeps the session.
					dbRef.child(memberId).child(IS_DELETED_KEY).setValue(true).addOnCompleteListener(new OnCompleteListener() {
						@Override
						public void onComplete(@NonNull Task task) {
							if (task.isSuccessful()) {
								FirebaseUser currentUser = getCurrentUser();
								if (currentUser != null) {
									currentUser.delete().addOnCompleteListener(deleteTask -> {
										if (deleteTask.isSuccessful())
											signOutMember();
										else
											dbRef.child(memberId).child(IS_DELETED_KEY).setValue(false);
									});
								}
							}
							else {
								String message = "deleteMember" + task.getException().getLocalizedMessage();
							}
						}
					});
				}
			}
		}
	}

	public void changePassword(@NonNull String newPassword, OnCompleteListener<Void> completeListener) {
        // The password changes only for verified members; otherwise the listener is not called.
        if (isMemberSignedIn()) {
            FirebaseUser user = getCurrentUser();
            if (user != null) {
                user.updatePassword(newPassword).addOnCompleteListener(completeListener);
            }
        }
	}

	public void updateMemberEmail(String email, boolean sendEmailConfirm, OnCompleteListener<Void> completeListener) {
		MemberStatus memberStatus = getMemberStatus();
		// Email changes are allowed before verification too, unlike password changes.
		if (memberStatus == MemberStatus.SIGNED_IN_BUT_NO_EMAIL_VERIFICATION || memberStatus == MemberStatus.SIGNED_IN) {
			FirebaseUser currentUser = getCurrentUser();
			if (currentUser != null) {
				// verifyBeforeUpdateEmail applies the new address only after the link sent to it
				// is confirmed; updateEmail applies it at once.
				if (sendEmailConfirm) {
					currentUser.verifyBeforeUpdateEmail(email).addOnCompleteListener(completeListener);
				} else {
					currentUser.updateEmail(email).addOnCompleteListener(completeListener);
				}
			}
		}
	}

	public void sendEmailVerificationEmail(MemberCustomInfo customInfo, final boolean storeCustomInfo, OnCompleteListener<Void> completeListener) {
		FirebaseUser firebaseUser = getCurrentUser();
		if (firebaseUser != null) {
			// The time is stored in whole seconds; for example, 1700000000500 ms becomes
			// 1700000000.
			customInfo.lastEmailVerificationLinkSentTime = System.currentTimeMillis() / 1000;
			if (storeCustomInfo) {
				// updateMemberCustomInfo writes this helper's cached record, so the new time is
				// stored only when the argument is that same object.
				updateMemberCustomInfo(null);
			}
			firebaseUser.sendEmailVerification().addOnCompleteListener(completeListener);
		}
	}

	public void sendForgotPasswordEmail(@NonNull String email, OnCompleteListener<Void> completeListener) {
		FirebaseAuth firebaseAuth = getFirebaseAuth();
		if (firebaseAuth != null) {
			firebaseAuth.sendPasswordResetEmail(email).addOnCompleteListener(completeListener);
		}
	}

	public void reloadCurrentUser(OnCompleteListener<Void> completeListener) {
		FirebaseUser currentUser = getCurrentUser();
		if (currentUser != null) {
			currentUser.reload().addOnCompleteListener(completeListener);
		}
	}

	//endregion

	//region Listener Helpers

	public void removeMemberHelperListener(MemberHelperListener listener) {
		WeakReference<MemberHelperListener> ref = null;
		for (WeakReference<MemberHelperListener> iterator : listeners) {
			MemberHelperListener temp = iterator.get();
			if (temp != null && temp.equals(listener)) {
				ref = iterator;
				break;
			}
		}
		if (ref != null) {
			// Removal happens after the loop, because removing while iterating would throw
			// ConcurrentModificationException. Only the first matching entry is removed.
			listeners.remove(ref);
		}
	}

	//endregion
}
