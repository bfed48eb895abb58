/*
 * Holds two numbers of one Number subtype and compares them by value; two null fields count as
 * matching.
 */
package com.evretro.entity;

/**
 * Number对
 */
public class NumberPair<T extends Number> {

    public T first;
    public T second;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The getClass check means a subclass such as IntegerPair is never equal to a plain
        // NumberPair, even when the values match.
        if (obj == null || getClass() != obj.getClass()) return false;
        NumberPair other = (NumberPair)obj;
        if (this.first != null ? !this.first.equals(other.first) : other.first != null) return false;
        if (this.second != null ? !this.second.equals(other.second) : other.second != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.first != null ? this.first.hashCode() : 0;
        result = result * 31 + (this.second != null ? this.second.hashCode() : 0);
        return result;
    }
}
