/*
 * Represents a major.minor.patch version packed into one int, and that int alone drives equality,
 * hashing and ordering. Each part must lie in 0 to 255 so that it fits in its own byte. For
 * example, 1.4.20 encodes to 65536 + 1024 + 20 = 66580.
 */
package core;

import ranges.IntRange;

import internal.DefaultConstructorMarker;
import internal.Intrinsics;

public final class Version extends Object implements Comparable<Version> {
   public static final Companion Companion = new Companion(null);
   public static final Version CURRENT = VersionCurrentValue.get();
   private final int major;
   private final int minor;
   private final int patch;
   private final int versionCode;

   public Version(int major, int minor, int patch) {
      super();
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      this.versionCode = this.encode(major, minor, patch);
   }

   /**
    * Throws IllegalArgumentException when any part is outside 0..255. This rejects 1.256.0, whose
    * packed code would equal the code of 2.0.0.
    */
   private final int encode(int major, int minor, int patch) {
       boolean invalid;
       checkRange: {
           if (new IntRange(0, 255).contains(major)) {
               IntRange range = new IntRange(0, 255);
               if (range.contains(minor)) {
                   range = new IntRange(0, 255);
                   if (range.contains(patch)) {
                       invalid = false;
                       break checkRange;
                   }
               }
           }

           invalid = true;
       }

       if (invalid) {
           String message = "Version components are out of range: " + major + '.' + minor + '.' + patch;
           throw new IllegalArgumentException(message.toString());
       } else {
           return (major << 16) + (minor << 8) + patch;
       }
   }

   /**
    * Codes are at most 0xFFFFFF, so the subtraction cannot overflow and its sign gives the order.
    */
   public int compareTo(Version other) {
       Intrinsics.checkNotNullParameter(other, "other");
       return this.versionCode - other.versionCode;
   }

   /**
    * Comparing only the codes matches comparing all three parts, because packing in-range parts
    * never gives two versions the same code.
    */
   public boolean equals(Object other) {
       return this == other ? true : (other instanceof Version ? this.versionCode == ((Version)other).versionCode : false);
   }

   public int hashCode() {
       return this.versionCode;
   }

   public String toString() {
       return this.major + "." + this.minor + '.' + this.patch;
   }

   public static final class Companion {
      private Companion() {
      }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
   }
}
