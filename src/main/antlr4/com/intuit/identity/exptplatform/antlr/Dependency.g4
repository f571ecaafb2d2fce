// Source of antlr/DependencyLexer.java and DependencyParser.java (ANTLR 4.9.3, -no-listener -no-visitor):
// a dependency spec is a type and the experiments it names, e.g. "ALL(101:2, 102)".
grammar Dependency;

dependency : TYPE '(' INT (':' INT)? (',' INT (':' INT)?)* ')' EOF ;

TYPE : 'ALL' | 'ANY' | 'EXCLUDE_ALL' | 'EXCLUDE_ANY' ;
INT : [0-9]+ ;
WS : [ \t\r\n]+ -> skip ;
