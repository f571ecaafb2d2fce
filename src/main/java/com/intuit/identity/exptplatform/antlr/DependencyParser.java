// Generated from Dependency.g4 by ANTLR 4.9.3
package com.intuit.identity.exptplatform.antlr;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

/**
 * Parser for one rule, dependency, matching TYPE '(' INT [':' INT] (',' INT [':' INT])* ')' EOF,
 * e.g. "ANY(101:2,102)".
 */
@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast"})
public class DependencyParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.9.3", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	// These must equal the lexer's token numbers, since tokens reach the parser only as these
	// ints.
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, TYPE=5, INT=6, WS=7;
	// The rule index that DependencyContext.getRuleIndex returns and the rule names array follows.
	public static final int
		RULE_dependency = 0;
	private static String[] makeRuleNames() {
		return new String[] {
			"dependency"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, "'('", "':'", "','", "')'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, null, null, null, null, "TYPE", "INT", "WS"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}

	@Override
	public String getGrammarFileName() { return "Dependency.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	public DependencyParser(TokenStream input) {
		super(input);
		// Prediction reuses the static ATN, DFA array and context cache shared by all parser
		// instances.
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	// Tree node for the dependency rule. INT(i) counts INT tokens in order regardless of role: for
	// "ANY(101:2,102)", INT(0) is 101, INT(1) is 2 (a treatment id) and INT(2) is 102.
	public static class DependencyContext extends ParserRuleContext {
		public TerminalNode TYPE() { return getToken(DependencyParser.TYPE, 0); }
		public List<TerminalNode> INT() { return getTokens(DependencyParser.INT); }
		public TerminalNode INT(int i) {
			return getToken(DependencyParser.INT, i);
		}
		public TerminalNode EOF() { return getToken(DependencyParser.EOF, 0); }
		public DependencyContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_dependency; }
	}

	// Walks the rule straight through with one-token lookahead and returns the filled context;
	// each setState records the ATN state used for error reporting and recovery.
	public final DependencyContext dependency() throws RecognitionException {
		DependencyContext _localctx = new DependencyContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_dependency);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(2);
			match(TYPE);
			setState(3);
			match(T__0);
			setState(4);
			match(INT);
			setState(7);
			_errHandler.sync(this);
			// A ':' next means the first experiment id carries a treatment id; otherwise the
			// optional pair is skipped.
			_la = _input.LA(1);
			if (_la==T__1) {
				{
				setState(5);
				match(T__1);
				setState(6);
				match(INT);
				}
			}

			setState(17);
			_errHandler.sync(this);
			_la = _input.LA(1);
			// Each ',' starts another experiment id with its own optional ':' treatment; the loop
			// ends at the first other token.
			while (_la==T__2) {
				{
				{
				setState(9);
				match(T__2);
				setState(10);
				match(INT);
				setState(13);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==T__1) {
					{
					setState(11);
					match(T__1);
					setState(12);
					match(INT);
					}
				}

				}
				}
				setState(19);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(20);
			// Requiring ')' and then EOF makes trailing text after the closing parenthesis a
			// syntax error instead of being ignored.
			match(T__3);
			setState(21);
			match(EOF);
			}
		}
		catch (RecognitionException re) {
			// reportError passes the error to the attached error listeners, so a listener such as
			// DependencySpecificationError throws ParseCancellationException from here; that
			// exception is not a RecognitionException and leaves this method uncaught.
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			// Runs even on error so the parser's context stack is popped for every entered rule.
			exitRule();
		}
		return _localctx;
	}

	// Encodes the parser's state machine; it must agree with the token constants and
	// RULE_dependency.
	public static final String _serializedATN =
		"\3\u608b\ua72a\u8133\ub9ed\u417c\u3be7\u7786\u5964\3\t\32\4\2\t\2\3\2"+
		"\3\2\3\2\3\2\3\2\5\2\n\n\2\3\2\3\2\3\2\3\2\5\2\20\n\2\7\2\22\n\2\f\2\16"+
		"\2\25\13\2\3\2\3\2\3\2\3\2\2\2\3\2\2\2\2\33\2\4\3\2\2\2\4\5\7\7\2\2\5"+
		"\6\7\3\2\2\6\t\7\b\2\2\7\b\7\4\2\2\b\n\7\b\2\2\t\7\3\2\2\2\t\n\3\2\2\2"+
		"\n\23\3\2\2\2\13\f\7\5\2\2\f\17\7\b\2\2\r\16\7\4\2\2\16\20\7\b\2\2\17"+
		"\r\3\2\2\2\17\20\3\2\2\2\20\22\3\2\2\2\21\13\3\2\2\2\22\25\3\2\2\2\23"+
		"\21\3\2\2\2\23\24\3\2\2\2\24\26\3\2\2\2\25\23\3\2\2\2\26\27\7\6\2\2\27"+
		"\30\7\2\2\3\30\3\3\2\2\2\5\t\17\23";
	// Declared after _serializedATN because static initializers run in textual order.
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		// Must follow _ATN, whose decision count sizes the DFA array.
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
