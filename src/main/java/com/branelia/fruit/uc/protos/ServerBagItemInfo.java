/*
 * Carries a single optional text field, extend, and serves as its own protostuff schema for it. A
 * null extend means absent: hasExtend reports it, getExtend substitutes an empty string, writeTo
 * leaves it out, and mergeFrom fills it from field number 100. Java serialization reuses the same
 * schema through GraphIOUtil.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ServerBagItemInfo implements Externalizable, Message<ServerBagItemInfo>, Schema<ServerBagItemInfo> {

  public static Schema<ServerBagItemInfo> getSchema() {
    return DEFAULT_INSTANCE;
  }

  public static ServerBagItemInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static final ServerBagItemInfo DEFAULT_INSTANCE = new ServerBagItemInfo();

  private String extend;

  public ServerBagItemInfo() {
  }

  // extend

  public boolean hasExtend() {
    return extend != null;
  }

  public String getExtend() {
    // An absent value reads as an empty string here; only hasExtend tells that apart from a value
    // set to empty, which is non-null and so gets written.
    return extend == null ? "" : extend;
  }

  public ServerBagItemInfo setExtend(String extend) {
    this.extend = extend;
    return this;
  }

  // java serialization

  public void readExternal(ObjectInput in) throws IOException {
    GraphIOUtil.mergeDelimitedFrom(in, this, this);
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    GraphIOUtil.writeDelimitedTo(out, this, this);
  }

  // message method

  public Schema<ServerBagItemInfo> cachedSchema() {
    return DEFAULT_INSTANCE;
  }

  public ServerBagItemInfo newMessage() {
    return new ServerBagItemInfo();
  }

  public Class<ServerBagItemInfo> typeClass() {
    return ServerBagItemInfo.class;
  }

  public String messageName() {
    return ServerBagItemInfo.class.getSimpleName();
  }

  public String messageFullName() {
    return ServerBagItemInfo.class.getName();
  }

  public boolean isInitialized(ServerBagItemInfo message) {
    return true;
  }

  public void mergeFrom(Input input, ServerBagItemInfo message) throws IOException {
    // A field number of 0 ends the message, and any number other than 100 goes to the input's
    // unknown-field handling; a repeated 100 overwrites the earlier string.
    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
      switch(number) {
        case 0:
          return;
        case 100:
          message.extend = input.readString();
          break;
        default:
          input.handleUnknownField(number, this);
      }   
    }
  }


  public void writeTo(Output output, ServerBagItemInfo message) throws IOException {
    // Skipped when null, so a decoded copy of an unset message also reports hasExtend as false.
    if(message.extend != null)
      output.writeString(100, message.extend, false);
  }

  public String getFieldName(int number) {
    // Names are the numbers as text, so the only field is named "100" and getFieldNumber("100")
    // returns 100.
    return Integer.toString(number);
  }

  public int getFieldNumber(String name) {
    return Integer.parseInt(name);
  }

}
