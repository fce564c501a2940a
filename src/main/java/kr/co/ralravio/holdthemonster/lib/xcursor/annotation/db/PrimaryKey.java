/*
 * Runtime-retained field marker; XCursor.setCursor never writes the marked field's getter value
 * into ContentValues.
 */
package kr.co.ralravio.holdthemonster.lib.xcursor.annotation.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface PrimaryKey {
}
