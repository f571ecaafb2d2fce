package com.intuit.identity.exptplatform.assignment.dependency;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.misc.ParseCancellationException;

/**
 * Stops the parse at the first syntax error of a dependency spec instead of recovering from it.
 */
public class DependencySpecificationError extends BaseErrorListener {
	@Override
	public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine,
			String msg, RecognitionException e) {
		throw new ParseCancellationException("Invalid dependency spec at " + line + ":" + charPositionInLine + " " + msg, e);
	}
}
