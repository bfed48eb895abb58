/*
 * Reads and writes dates as epoch milliseconds: value text passing StringUtils.isNumeric becomes a
 * millisecond count, other text falls back to default date parsing, and each non-null date is
 * written as a number.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.typeconverters.DefaultDateConverter;
import com.evretro.util.StringUtils;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.Date;

public class FlexibleDateConverter extends DefaultDateConverter {
    @Override
    public Date parse(JsonParser p) throws IOException {
        // Numeric tokens also come back as text here, so both 1500000000000 and "1500000000000"
        // take the millisecond path.
        String textDate = p.getValueAsString((String) null);
        if(StringUtils.isNumeric(textDate)){
            return new Date(Long.parseLong(textDate));
        }
        return super.parse(p);
    }

    @Override
    public void serialize(Date object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
        if (fieldName != null && object != null) {
            jsonGenerator.writeNumberField(fieldName, object.getTime());
        } else if (object != null) {
            jsonGenerator.writeNumber(object.getTime());
        } else{
            if(fieldName!=null) {
                jsonGenerator.writeFieldName(fieldName);
            }
            jsonGenerator.writeNull();
        }
    }
}
