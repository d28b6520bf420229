// Stand-in for com.mojang.brigadier.exceptions.BuiltInExceptionProvider (Brigadier): the errors the parser itself raises.
package com.mojang.brigadier.exceptions;

/**
 * Declares only nine of Brigadier's built-in error types.
 */
public interface BuiltInExceptionProvider {
    Dynamic2CommandExceptionType integerTooLow();
    Dynamic2CommandExceptionType integerTooHigh();
    DynamicCommandExceptionType literalIncorrect();
    DynamicCommandExceptionType readerInvalidInt();
    SimpleCommandExceptionType readerExpectedInt();
    SimpleCommandExceptionType dispatcherUnknownCommand();
    SimpleCommandExceptionType dispatcherUnknownArgument();
    SimpleCommandExceptionType dispatcherExpectedArgumentSeparator();
    DynamicCommandExceptionType dispatcherParseException();
}
