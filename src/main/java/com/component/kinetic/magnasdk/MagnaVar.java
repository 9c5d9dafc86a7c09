/*
 * Holds one device variable, either as a raw number or as a string, together with a value that is
 * being programmed and not yet confirmed. Display text is derived by applying the optional scale
 * and then the unit conversion, followed by the format and the units postfix. Every visible change
 * goes through incRevision, which bumps the revision, drops the cached text and calls both
 * listeners. programNumber and programString store the pending value and ask the device to publish
 * this variable's topic. notifyProgrammed ends programming and copies the pending value into the
 * raw value on success. Device reads arrive through setRawNumber and setRawString.
 */
package com.component.kinetic.magnasdk;

public class MagnaVar {
    public static enum Topic {
        RD,          // Topic in device->client direction
        WR,          // Topic in client->device direction
        EE
    }

    private String var_;            // variable name on magna
    private String name_;
    private Topic topic_;

    private VarFormat format_;
    private VarScale scale_;
    private VarUnits units_;
    private VarUnitConversion conv_;

    private int revision_;
    private double min_raw_;
    private double max_raw_;
    private double raw_step_size_;

    private double raw_;
    private String raw_str_;
    private double program_raw_;            // the number we're currently programming
    private String program_str_;            // the string we're currently programming.
    private boolean has_been_read_;         // whether the raw value was set
    private boolean is_programming_;
    private boolean is_readonly_;           // assigned externally
    private boolean is_string_raw_;            // assigned externally
    private boolean programmed_ok_;         // result of the latest programming notification
    private int     prog_call_id_;          // id of latest programming request
    /**
     * A null value means the cached text is stale; incRevision clears it and toString rebuilds it
     * along with formatted_with_units_.
     */
    private String formatted_;
    private String formatted_with_units_;


    private MagnaDevice device_;
    private MagnaVarChangeListener change_listener_;
    /**
     * Called after the public listener on every revision change.
     */
    private MagnaVarChangeListener internal_change_listener_;

    public MagnaVar(String var, String name, VarUnits units, VarFormat format, VarScale scale) {
        device_ = null;
        var_ = var;
        name_ = name;
        topic_ = Topic.RD;
        format_ = format;
        scale_ = scale;
        units_ = units;
        revision_ = 0;
        min_raw_ = max_raw_ = 0;
        raw_ = 0;
        raw_str_ = "";
        program_raw_ = 0;
        program_str_ = "";
        has_been_read_ = false;
        is_programming_ = false;
        is_readonly_ = false;
        is_string_raw_ = false;
        formatted_ = null;
        formatted_with_units_ = null;

        change_listener_ = null;
        conv_ = null;
        internal_change_listener_ = null;

        // -1 means no call id is recorded; notifyProgrammed resets it to this value.
        prog_call_id_ = -1;
        // Starts true, so wasProgrammedOK reports success before any programming has happened.
        programmed_ok_ = true;
        raw_step_size_ = 0;
    }

    public void setDevice(MagnaDevice mag) {
        device_ = mag;
    }


    /////////////////////////////////////////////////////////////////////////
    // Initialization statics
    /////////////////////////////////////////////////////////////////////////

    public static MagnaVar create(String var, String name) {
        // Parts that are left out stay null, and a null scale, format or units simply skips that
        // step when deriving values and text.
        return new MagnaVar(var, name, null, null, null);
    }

    public static MagnaVar create(String var, String name, VarFormat format) {
        return new MagnaVar(var, name, null, format, null);
    }

    public static MagnaVar create(String var, String name, VarUnits units) {
        return new MagnaVar(var, name, units, null, null);
    }

    public static MagnaVar create(String var, String name, VarUnits units, VarFormat format) {
        return new MagnaVar(var, name, units, format, null);
    }

    public static MagnaVar create(String var, String name, VarUnits units, VarFormat format, VarScale scale) {
        return new MagnaVar(var, name, units, format, scale);
    }

    public static MagnaVar createStringVar(String var, String name) {
        MagnaVar var_ = new MagnaVar(var, name, null, null, null);
        var_.setIsStringRaw(true);
        return var_;
    }

    public void incRevision() {
        // The cache is cleared before the listeners run, so a listener that calls toString gets
        // fresh text.
        formatted_ = null;
        ++revision_;
        if (change_listener_ != null) {
            change_listener_.onVarChanged(this);
        }
        if (internal_change_listener_ != null) {
            internal_change_listener_.onVarChanged(this);
        }
    }

    public Topic topic() {
        return topic_;
    }

    public void setTopic(Topic tp) {
        // This setter, like the others here, bumps the revision only when the value really
        // changes.
        if (topic_ != tp) {
            topic_ = tp;
            incRevision();
        }
    }

    public double minRaw() {
        return min_raw_;
    }
    public double maxRaw() {
        return max_raw_;
    }

    public void setMinRaw(double raw) {
        if (min_raw_ != raw) {
            min_raw_ = raw;
            incRevision();
        }
    }
    public void setMaxRaw(double raw) {
        if (max_raw_ != raw) {
            max_raw_ = raw;
            incRevision();
        }
    }

    public String varid() { // the 'identifier' of the var
        return var_;
    }

    public String name() { // preferred 'view' name
        return name_;
    }

    public int revision() { // int which increased when the value is changed. indeterminate amount.
        return revision_;
    }

    public boolean hasBeenRead() { // true if the variable has ever received a value
        return has_been_read_;
    }

    public boolean isProgramming() {
        return is_programming_;
    }

    public boolean isReadOnly() {
        return is_readonly_;
    }

    public void setIsReadOnly(boolean ro) {  // handy if the application wants to make variables readonly.
        is_readonly_ = ro;
    }

    public boolean isStringRaw() {
        return is_string_raw_;
    }

    public void setIsStringRaw(boolean new_is_str) { // Call this to set up this object as a string, since the default
        is_string_raw_ = new_is_str;                 // constructor has isStringRaw()==false
    }


    //////////////////////////////////////////////////////////////
    // raw programming

    public String getProgramString() {
        return program_str_;
    }
    public double getProgramNumber() {
        return program_raw_;
    }

    public double getRawOrProgramRaw() {
        return is_programming_ ? program_raw_ : raw_;
    }


    // Returns true if program value actually changed
    public boolean programNumber(double program_this, boolean force) {
        // Compares against both the pending and the confirmed value. With raw 5 and pending 5,
        // programming 5 returns false without publishing. With raw 5 and pending 7, programming 5
        // returns true.
        boolean did_program;
        if (program_raw_ != program_this || raw_ != program_this || force)
        {
            program_raw_ = program_this;
            is_programming_ = true;
            did_program = true;
            // The listeners see the new pending value and isProgramming() == true before the
            // publish request goes out.
            incRevision();
            publish();
        }
        else {
            did_program = false;
        }
        return did_program;
    }

    public boolean programNumber(double program_this) {
        return programNumber(program_this, false);
    }

    // force means force reprogram
    public boolean programScaledNumber(double program_this, boolean force) {
        // The scaled input is turned back into a raw value by inverting the conversion and then
        // the scale.
        return programNumber(rawFromScaled(program_this), force);
    }

    public boolean programScaledNumber(double program_this) {
        return programNumber(rawFromScaled(program_this), false);
    }



    // Returns true if program value actually changed
    public boolean programString(String program_this) {
        boolean did_program;
        // Strings are compared with equals, so the same text in a new object does not count as a
        // change.
        if (!program_str_.equals(program_this) || !raw_str_.equals(program_this)) {
            program_str_ = program_this;
            is_programming_ = true;
            did_program = true;
            incRevision();
            publish();
        }
        else {
            did_program = false;
        }
        return did_program;
    }

    private void publish() {
        // Skipped when no device is set or the variable is read-only; the value still stays marked
        // as programming until notifyProgrammed.
        if (device_ != null && !isReadOnly()) {
            device_.publishTopic(topic());
        }
    }

    public void notifyProgrammed(boolean ok) {
        is_programming_ = false;
        programmed_ok_ = ok;
        if (ok) {
            // Both the numeric and the string pending values are copied whatever the variable's
            // kind. On failure the raw values stay as they were.
            raw_ = program_raw_;
            raw_str_ = program_str_;
        }
        prog_call_id_ = -1;
        incRevision();
    }

    public boolean wasProgrammedOK() {
        return programmed_ok_;
    }

    public void setProgrammingCallId(int id) {
        prog_call_id_ = id;
    }

    public int getProgrammingCallId() {
        return prog_call_id_;
    }


    //////////////////////////////////////////////////////////////////////////////
    // Value retrieval
    //////////////////////////////////////////////////////////////////////////////

    public void setRawNumber(double raw) {
        if (raw_ != raw) {
            raw_ = raw;
            incRevision();
        }
        // Set even when the value did not change. A new variable that reads 0 becomes
        // hasBeenRead() without a revision bump or a listener call.
        has_been_read_ = true;
    }

    public void setRawString(String raw) {
        if (!raw_str_.equals(raw)) {
            raw_str_ = raw;
            incRevision();
        }
        has_been_read_ = true;
    }

    public String rawString() {
        return raw_str_;
    }

    public double rawNumber()  {
        return raw_;
    }

    public double scaledNumber() {
        double scaled = raw_;
        // While programming, the pending value is shown instead of the last confirmed one.
        if (is_programming_) {
            scaled = program_raw_;
        }
        if (scale_ != null) {
            scaled = scale_.apply(scaled);
        }
        if (conv_ != null) {
            scaled = conv_.apply(scaled);
        }
        return scaled;
    }

    public double rawFromScaled(double scaled_value) {
        double raw = scaled_value;
        // The exact reverse of scaledFromRaw: the conversion is undone first, then the scale.
        if (conv_ != null) {
            raw = conv_.inverse(raw);
        }
        if (scale_ != null) {
            raw = scale_.inverse(raw);
        }
        return raw;
    }

    public double scaledFromRaw(double raw) {
        double scaled = raw;
        if (scale_ != null) {
            scaled = scale_.apply(scaled);
        }
        if (conv_ != null) {
            scaled = conv_.apply(scaled);
        }
        return scaled;
    }

    public String getUnitsDerivedPostfix() {
        String str = null;
        // When a conversion is set, its postfix is used even if it is null, and units_ is not
        // consulted.
        if (conv_ != null) {
            str = conv_.derivedPostfix();
        }
        else if (units_ != null) {
            str = units_.postfix();
        }
        return str;
    }

    public String getUnitsDerived() {
        String str = null;
        if (conv_ != null) {
            str = conv_.derivedUnits();
        }
        else if (units_ != null) {
            str = units_.getUnits();
        }
        return str;
    }


    ////////////////////////////////////////////////////////////////
    // text representation
    ////////////////////////////////////////////////////////////////


    public String toString() {
        // A format takes precedence over the string value, and both take precedence over the
        // scaled number; the result is cached until the next revision.
        if (formatted_ == null) {
            if (format_ != null) {
                formatted_ = format_.format(this);
            }
            else if (is_string_raw_) {
                formatted_ = raw_str_;
            }
            else {
                formatted_ = String.valueOf(scaledNumber());
            }

            String units_postfix = getUnitsDerivedPostfix();
            if (units_postfix != null) {
                formatted_with_units_ = formatted_ + units_postfix;
            } else {
                formatted_with_units_ = formatted_;
            }
        }
        return formatted_with_units_;
    }

    public String toStringNoUnits() {
        // Called only to fill formatted_.
        toString(); // init stuff
        return formatted_;
    }


    ////////////////////////////////////////////////////////////////
    // setup methods
    ////////////////////////////////////////////////////////////////


    public void setUnits(VarUnits units) {
        if (units_ != units) {
            units_ = units;
            incRevision();
        }
    }

    public void setFormat(VarFormat format) {
        if (format_ != format) {
            format_ = format;
            incRevision();
        }
    }

    public void setScale(VarScale scale) {
        if (scale_ != scale) {
            scale_ = scale;
            incRevision();
        }
    }

    public void setUnitConversion(VarUnitConversion conv) {
        // Unlike the other setters, this does not call incRevision, so cached text is rebuilt only
        // at the next revision change.
        conv_ = conv;
    }


    public VarUnits getUnits() {
        return units_;
    }
    public VarFormat getFormat() {
        return format_;
    }
    public VarScale getScale() {
        return scale_;
    }
    VarUnitConversion getUnitConversion() {
        return conv_;
    }

    public void setChangedDelegate(MagnaVarChangeListener listener) {
        change_listener_ = listener;
    }

    public void _setInternalChangedDelegate(MagnaVarChangeListener listener) {
        internal_change_listener_ = listener;
    }

    public double getRawStepSize() {
        return raw_step_size_;
    }
    public void setRawStepSize(double step) {
        raw_step_size_ = step;
    }

    public double getMinScaled() {
        // The raw limits are passed through the same scale and conversion chain as the current
        // value.
        return scaledFromRaw(minRaw());
    }
    public double getMaxScaled() {
        return scaledFromRaw(maxRaw());
    }
}
