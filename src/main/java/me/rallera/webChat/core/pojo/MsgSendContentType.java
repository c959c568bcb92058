/*
 * Lists the content kinds a sent message can carry, each tied to a lowercase string that fromValue
 * maps back to its constant.
 */
package me.rallera.webChat.core.pojo;

public enum MsgSendContentType {
    TEXT("text"),
    IMAGE("image"),
    NEWS("news");

    private final String value;

    MsgSendContentType(String value) {
        this.value = value;
    }

    public static MsgSendContentType fromValue(String v) {
        for (MsgSendContentType c : MsgSendContentType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "Text" or a null value also ends here.
        throw new IllegalArgumentException(v);
    }

}
