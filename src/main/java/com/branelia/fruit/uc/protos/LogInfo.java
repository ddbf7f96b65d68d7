/*
 * Holds one record of thirteen optional values (numbers, a string, a list of nested
 * ReturnEffectInfo messages and a list of longs) and serves as its own protostuff schema, so the
 * shared DEFAULT_INSTANCE does the field-by-field encoding for every instance. Each field is a
 * boxed value that stays null until set; the has* methods test that null, while the getters
 * substitute 0, an empty string or an empty list. writeTo emits only non-null fields under fixed
 * numeric tags, and mergeFrom reads tags back until it sees 0, so both methods must keep the same
 * tag-to-field pairing. Java serialization goes through the same two methods via GraphIOUtil.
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
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class LogInfo
implements Externalizable, Message<LogInfo>, Schema<LogInfo>{
	
	/**
	 * Because the class implements Schema, the default instance is the schema; its schema methods
	 * act on the message passed to them, not on their own fields.
	 */
	public static Schema<LogInfo> getSchema(){
		return DEFAULT_INSTANCE;
	}
	
    public static LogInfo getDefaultInstance(){
    	return DEFAULT_INSTANCE;
    }
    
    static final LogInfo DEFAULT_INSTANCE = new LogInfo();
    
    
    /**
     * Null means never set or cleared; writeTo omits null fields, so an unset field reads back as
     * null.
     */
    private Long id;
    private Integer type;
    private Integer time;
    private Long pos;
    private Integer active;
    private Integer passive;
    private Integer stid;
    private Integer scheme;
    private String context;
    private Integer count;
    private List<ReturnEffectInfo> reis;
    private List<Long> params;
    private Integer guildid;
    
    
    /**
     * Externalizable needs a public no-argument constructor to create the object before
     * readExternal fills it; newMessage uses it as well.
     */
    public LogInfo(){
    	
    }
    
    // id
    
    public boolean hasId() {
        return id != null;
    }
    
    public Long getId() {
        // Gives 0 when unset, so getId alone cannot tell an unset id from one set to 0; hasId
        // makes that distinction.
        return id == null ? 0 : id;
    }
    
    public LogInfo setId(Long id) {
        this.id = id;
        return this;
    }
    
    // type
    
    public boolean hasType() {
        return type != null;
    }
    
    public Integer getType() {
        return type == null ? 0 : type;
    }
    
    public LogInfo setType(Integer type) {
        this.type = type;
        return this;
    }
    
    // time
    
    public boolean hasTime() {
        return time != null;
    }
    
    public Integer getTime() {
        return time == null ? 0 : time;
    }
    
    public LogInfo setTime(Integer time) {
        this.time = time;
        return this;
    }
    
    // pos
    
    public boolean hasPos() {
        return pos != null;
    }
    
    public Long getPos() {
        return pos == null ? 0 : pos;
    }
    
    public LogInfo setPos(Long pos) {
        this.pos = pos;
        return this;
    }
    
    // active
    
    public boolean hasActive() {
        return active != null;
    }
    
    public Integer getActive() {
        return active == null ? 0 : active;
    }
    
    public LogInfo setActive(Integer active) {
        this.active = active;
        return this;
    }
    
    // passive
    
    public boolean hasPassive() {
        return passive != null;
    }
    
    public Integer getPassive() {
        return passive == null ? 0 : passive;
    }
    
    public LogInfo setPassive(Integer passive) {
        this.passive = passive;
        return this;
    }
    
    // stid
    
    public boolean hasStid() {
        return stid != null;
    }
    
    public Integer getStid() {
        return stid == null ? 0 : stid;
    }
    
    public LogInfo setStid(Integer stid) {
        this.stid = stid;
        return this;
    }
    
    // scheme
    
    public boolean hasScheme() {
        return scheme != null;
    }
    
    public Integer getScheme() {
        return scheme == null ? 0 : scheme;
    }
    
    public LogInfo setScheme(Integer scheme) {
        this.scheme = scheme;
        return this;
    }
    
    // context
    
    public boolean hasContext() {
        return context != null;
    }
    
    public String getContext() {
        return context == null ? "" : context;
    }
    
    public LogInfo setContext(String context) {
        this.context = context;
        return this;
    }
    
    // count
    
    public boolean hasCount() {
        return count != null;
    }
    
    public Integer getCount() {
        return count == null ? 0 : count;
    }
    
    public LogInfo setCount(Integer count) {
        this.count = count;
        return this;
    }
    
    // reis
    
    public boolean hasReis() {
        return reis != null;
    }
    
    public List<ReturnEffectInfo> getReisList() {
        // With no list set, this returns a new empty list that is not stored, so adding to it
        // leaves the message unchanged; with a list set, the stored list itself is returned and
        // changes to it appear on the next write.
        return reis == null ? new ArrayList<ReturnEffectInfo>() : reis;
    }
    
    public int getReisCount() {
        return reis == null ? 0 : reis.size();
    }
    
    public ReturnEffectInfo getReis(int index) {
        // Returns null for any index while the list is unset; once set, an out-of-range index
        // makes List.get throw.
        return reis == null ? null : reis.get(index);
    }
    
    /**
     * Keeps the caller's list without copying it, so later changes by the caller show in this
     * message; null clears the field.
     */
    public LogInfo setReisList(List<ReturnEffectInfo> reis) {
        this.reis = reis;
        return this;
    }
    
    // params
    
    public boolean hasParams() {
        return params != null;
    }
    
    public List<Long> getParamsList() {
        return params == null ? new ArrayList<Long>() : params;
    }
    
    public int getParamsCount() {
        return params == null ? 0 : params.size();
    }
    
    public Long getParams(int index) {
        return params == null ? null : params.get(index);
    }
    
    public LogInfo setParamsList(List<Long> params) {
        this.params = params;
        return this;
    }
    
    // guildid
    
    public boolean hasGuildid() {
        return guildid != null;
    }
    
    public Integer getGuildid() {
        return guildid == null ? 0 : guildid;
    }
    
    public LogInfo setGuildid(Integer guildid) {
        this.guildid = guildid;
        return this;
    }
    
    
    // java serialization
    
    public void readExternal(ObjectInput in) throws IOException{
      // Reads a length-prefixed message from the stream and merges it into this object, with this
      // class acting as the schema through mergeFrom.
      GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException{
      GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    
    // message method
    
    public Schema<LogInfo> cachedSchema(){
    	return DEFAULT_INSTANCE;
    }
    
    // schema methods
    
    public LogInfo newMessage(){
    	return new LogInfo();
    }
    
    public Class<LogInfo> typeClass(){
    	return LogInfo.class;
    }
    
    public String messageName(){
    	return LogInfo.class.getSimpleName();
    }
    
    public String messageFullName(){
    	return LogInfo.class.getName();
    }
    
    /**
     * No field is required, so any instance, even an empty one, counts as complete.
     */
    public boolean isInitialized(LogInfo message){
    	return true;
    }
    
    public void mergeFrom(Input input, LogInfo message) throws IOException{
        // readFieldNumber returns 0 at the end of the message, which exits through case 0. Scalar
        // fields overwrite earlier values, so if a tag repeats, the last value read wins.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)){
            switch(number){
                case 0:
                    return;
                case 10:
                    message.id = input.readUInt64();
                    break;
                case 20:
                    message.type = input.readUInt32();
                    break;
                case 30:
                    message.time = input.readUInt32();
                    break;
                case 40:
                    message.pos = input.readUInt64();
                    break;
                case 50:
                    message.active = input.readUInt32();
                    break;
                case 60:
                    message.passive = input.readUInt32();
                    break;
                case 70:
                    message.stid = input.readUInt32();
                    break;
                case 71:
                    message.scheme = input.readUInt32();
                    break;
                case 80:
                    message.context = input.readString();
                    break;
                case 90:
                    message.count = input.readUInt32();
                    break;
                case 100:
                    // Each tag-100 entry appends one element, creating the list on the first one;
                    // an existing list is not cleared, so merging into a filled message adds to
                    // it.
                    if(message.reis==null)
                        message.reis = new ArrayList<ReturnEffectInfo>();
                    // Passing null makes mergeObject build a fresh ReturnEffectInfo for each
                    // element rather than merging into an existing one.
                    message.reis.add(input.mergeObject(null, ReturnEffectInfo.getSchema()));
                    break;
                case 110:
                    if(message.params==null)
                        message.params = new ArrayList<Long>();
                    message.params.add(input.readUInt64());
                    break;
                case 120:
                    message.guildid = input.readUInt32();
                    break;
                default:
                    // Tags not listed above go to handleUnknownField instead of being assigned to
                    // any field.
                    input.handleUnknownField(number, this);
            }   
        }
    }

    
    /**
     * Each set field goes out under the tag mergeFrom expects; the last argument is false for
     * single-valued fields and true for repeated ones.
     */
    public void writeTo(Output output, LogInfo message) throws IOException{
        if(message.id != null)
            output.writeUInt64(10, message.id, false);

        if(message.type != null)
            output.writeUInt32(20, message.type, false);

        if(message.time != null)
            output.writeUInt32(30, message.time, false);

        if(message.pos != null)
            output.writeUInt64(40, message.pos, false);

        if(message.active != null)
            output.writeUInt32(50, message.active, false);

        if(message.passive != null)
            output.writeUInt32(60, message.passive, false);

        if(message.stid != null)
            output.writeUInt32(70, message.stid, false);

        if(message.scheme != null)
            output.writeUInt32(71, message.scheme, false);

        if(message.context != null)
            output.writeString(80, message.context, false);

        if(message.count != null)
            output.writeUInt32(90, message.count, false);

        // Null elements are skipped, so a list [a, null, b] is written as two entries and reads
        // back as [a, b].
        if(message.reis != null){
            for(ReturnEffectInfo reis : message.reis){
                if(reis!=null)
                    output.writeObject(100, reis, ReturnEffectInfo.getSchema(), true);
            }
        }

        // Each non-null Long becomes its own tag-110 entry; params [5, null, 7] are written as two
        // entries and mergeFrom rebuilds [5, 7].
        if(message.params != null){
            for(Long params : message.params){
            	if(params != null)
            		output.writeUInt64(110, params, true);
            }
        }

        if(message.guildid != null)
            output.writeUInt32(120, message.guildid, false);
    }
    
    /**
     * Field names are tag numbers as text, for example 30 gives "30"; getFieldNumber reverses this
     * and throws NumberFormatException for a non-numeric name.
     */
    public String getFieldName(int number){
        return Integer.toString(number);
    }
    public int getFieldNumber(String name){
        return Integer.parseInt(name);
    }
}
