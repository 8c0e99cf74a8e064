/*
 * Plain holder of a member's profile fields, all public and read or written directly. The
 * no-argument constructor leaves strings null and the time 0 but makes the nickname editable; the
 * other constructor sets all seven fields from its arguments.
 */
package net.caldalor.maksapp.models;

public class MemberCustomInfo {
    public String providerId;
    public String nickname;

    public boolean isNicknameEditable;
    public String phoneNumber;

    public String name;
    public String surname;

    public long lastEmailVerificationLinkSentTime;

    public MemberCustomInfo() {
        // Set to true, whereas a bare boolean field would start false.
        isNicknameEditable = true;
    }

    public MemberCustomInfo(String providerId,
                            String nickname,
                            boolean isNicknameEditable,
                            String phoneNumber,
                            String name,
                            String surname,
                            long lastEmailVerificationLinkSentTime) {
        this.providerId = providerId;
        this.nickname = nickname;
        this.isNicknameEditable = isNicknameEditable;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.surname = surname;
        this.lastEmailVerificationLinkSentTime = lastEmailVerificationLinkSentTime;
    }
}
