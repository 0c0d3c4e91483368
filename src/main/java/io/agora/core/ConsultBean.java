package io.agora.core;

import java.io.Serializable;

/**
 * What the consult room needs: its channel, the call and user types, the order and registration,
 * and the local user's name.
 */
public class ConsultBean implements Serializable {
    public String mRoomID;
    public int mCallType;
    public int mUserType;
    public String mOrderID;
    public String mRegisterID;
    public String mLocalName;
}
