/*
 * Holders for a boolean, an int or a reference, each with a public, reassignable value field, so
 * code that receives a holder can write a result the caller then reads.
 */
package com.dradarix.horcrux.utility;

public interface Mutable {
  class Boolean {
    public boolean value;

    public Boolean() {
    }

    public Boolean(boolean value) {
      this.value = value;
    }
  }
  class Object<T> {
    public T value;

    public Object() {
    }

    public Object(T value) {
      this.value = value;
    }
  }
  class Integer {
    public int value;

    public Integer() {
    }

    public Integer(int value) {
      this.value = value;
    }
  }
}
